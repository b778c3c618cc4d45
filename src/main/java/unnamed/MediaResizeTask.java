/*
 * Runnable posted by MediaLayoutListener. It reads the media view's current width plus its media
 * width and height, and passes them to the presenter's resizeMedia.
 */
package unnamed;

import com.facebook.ads.MediaView;

class MediaResizeTask implements Runnable {

    final MediaLayoutListener listener;

    MediaResizeTask(MediaLayoutListener mediaLayoutListener) {
        listener = mediaLayoutListener;
    }

    @Override
    public void run() {
        NativeAdPresenter presenter = listener.presenter;
        MediaView mediaView = listener.mediaView;
        presenter.resizeMedia(mediaView, mediaView.getWidth(), mediaView.getMediaWidth(), mediaView.getMediaHeight());
    }

}
