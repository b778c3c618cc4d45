/*
 * A ShareDialog titled share_task; bind(task) puts the task's id in the message and binds no
 * reward, so its button is a plain OK.
 */
package unnamed;

import android.app.Activity;

import com.jalvono.share.R;

public class TaskRewardDialog extends ShareDialog {
    public TaskRewardDialog(Activity activity) {
        super(activity, R.string.share_task);
    }

    public void bind(ShareTaskInfo task) {
        message = activity.getString(R.string.share_task_msg, task.getId());
    }
}
