/*
 * Wraps an InterstitialController as an AdInstance; it installs an InterstitialHandler and
 * releases the controller before the base teardown runs.
 */
package unnamed;

public class InterstitialPresenter extends AdInstance<InterstitialController> {
	public InterstitialPresenter(InterstitialController instance) {
		super(instance);
		handler = new InterstitialHandler();
	}

	@Override
	public void onDestroy() {
		if(instance != null)
			instance.release();

		super.onDestroy();
	}
}
