/*
 * One-shot layout listener for a media view. On the first layout change it posts a resize task to
 * the presenter's layout and unregisters itself, so the media is resized once from its laid-out
 * width. Its fields are package-visible so the task can read them.
 */
package unnamed;

import android.view.View;

import com.facebook.ads.MediaView;

class MediaLayoutListener implements View.OnLayoutChangeListener {

    final NativeAdPresenter presenter;
    final MediaView mediaView;

    MediaLayoutListener(NativeAdPresenter nativeAdPresenter, MediaView nativeAdMedia) {
        presenter = nativeAdPresenter;
        mediaView = nativeAdMedia;
    }

    @Override
    public void onLayoutChange(View v,
                               int left,
                               int top,
                               int right,
                               int bottom,
                               int oldLeft,
                               int oldTop,
                               int oldRight,
                               int oldBottom) {
        // Posting defers the resize to a later message-loop turn, outside this layout callback.
        presenter.layout.post(new MediaResizeTask(this));
        // Unregistering stops later layout changes, including the one the resize itself triggers,
        // from scheduling another resize.
        mediaView.removeOnLayoutChangeListener(this);
    }

}
