/*
 * AdInstance for a RewardedController that releases it on destroy and forwards resume to it.
 */
package unnamed;

public class RewardedPresenter extends AdInstance<RewardedController> {
	public RewardedPresenter(RewardedController instance) {
		super(instance);
	}

	@Override
	public void onDestroy() {
		if(instance != null)
			instance.release();

		super.onDestroy();
	}

	@Override
	public void onResume() {
		// There is no null check here, so instance must be set whenever onResume can run.
		instance.resume();
	}
}
