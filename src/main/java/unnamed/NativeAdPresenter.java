/*
 * Fills a native ad layout from a NativeAd and keeps the media area within a maximum height. bind
 * drops any earlier view registration, resets the layout, adds the ad-options view when enabled,
 * sets the title, body and call-to-action, and registers the clickable views with the ad. It then
 * watches the media view so that, after its first layout, resizeMedia can shrink it. release frees
 * the holder before the base class.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.support.ads.StringCodec;
import com.widget.views.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdPresenter extends BaseAdPresenter<AdPlacement,NativeAdHolder> {

    @Override
    public void release() {
        // holder may be null here, so it is released only when present.
        if (holder != null) {
            holder.release();
        }
        super.release();
    }

    @Override
    public void bind() {
        DebugLog.trace(StringCodec.decode(""), StringCodec.decode("") + placement.platform.getName());
        NativeAd nativeAd = holder.nativeAd;
        // Unregistering first lets bind run again on the same ad without an earlier registration
        // remaining attached.
        nativeAd.unregisterView();
        layout.resetViews();
        if (layout.adChoicesContainer != null && layout.showAdChoices) {
            AdOptionsView adOptionsView = new AdOptionsView(layout.getContext(), nativeAd, layout.adLayout);
            // Old children are removed so repeated binds do not stack several options views.
            layout.adChoicesContainer.removeAllViews();
            layout.adChoicesContainer.addView(adOptionsView, 0);
        }
        MediaView nativeAdIcon = layout.adIconView;
        TextView nativeAdTitle = layout.titleView;
        TextView nativeAdBody = layout.bodyView;
        TextView nativeAdCallToAction = layout.callToActionView;
        MediaView nativeAdMedia = layout.mediaView;
        List<View> clickableViews = new ArrayList<>();
        if (nativeAdTitle != null) {
            bindText(nativeAdTitle, nativeAd.getAdvertiserName());
            clickableViews.add(nativeAdTitle);
        }
        if (nativeAdBody != null) {
            bindText(nativeAdBody, nativeAd.getAdBodyText());
            clickableViews.add(nativeAdBody);
        }
        if (nativeAdCallToAction != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            clickableViews.add(nativeAdCallToAction);
        }
        clickableViews.add(nativeAdIcon);
        layout.showContent();
        // Registration happens after the text is set and the content is shown. The icon is in the
        // clickable list as well as passed separately.
        nativeAd.registerViewForInteraction(container, nativeAdMedia, nativeAdIcon, clickableViews);
        // The media is not resized here; the listener triggers resizeMedia after the media view's
        // next layout.
        watchLayout(nativeAdMedia);
    }

    public void watchLayout(MediaView nativeAdMedia) {
        if (nativeAdMedia == null) {
            return;
        }
        nativeAdMedia.addOnLayoutChangeListener(new MediaLayoutListener(this, nativeAdMedia));
    }

    /**
     * First scales the media to the container width while keeping its aspect ratio, and leaves the
     * view alone if that height fits maxMediaHeight. Otherwise the height becomes maxMediaHeight
     * and the width follows the ratio, centred horizontally. Example: width 1080 and media
     * 1200x900 give 810; with a max of 600, the view becomes 800 wide and 600 tall.
     */
    public void resizeMedia(View view, int containerWidth, int mediaWidth, int mediaHeight) {
        try {
            DebugLog.trace(StringCodec.decode(""), StringCodec.decode("") + mediaWidth + StringCodec.decode("") + mediaHeight + StringCodec.decode("") + layout.options.maxMediaHeight);
            // Dividing in double keeps the fraction before multiplying, since int division would
            // truncate, e.g. 1080/1200 to 0.
            int calculatedMediaHeight = (int) ((double) containerWidth / mediaWidth * mediaHeight);
            if (calculatedMediaHeight <= layout.options.maxMediaHeight) {
                if (DebugLog.isEnabled()) {
                    DebugLog.trace(StringCodec.decode(""), StringCodec.decode(""));
                }
                return;
            }
            // From here on, containerWidth holds the target height and calculatedMediaHeight holds
            // the target width.
            containerWidth = layout.options.maxMediaHeight;
            calculatedMediaHeight = (int) ((double) containerWidth / mediaHeight * mediaWidth);
            if (DebugLog.isEnabled()) {
                DebugLog.trace(StringCodec.decode(""), StringCodec.decode("") + calculatedMediaHeight + StringCodec.decode("") + containerWidth);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = calculatedMediaHeight;
            layoutParams.height = containerWidth;
            // Centring applies only when the view sits in a FrameLayout, whose params carry
            // gravity.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
            }
            view.setLayoutParams(layoutParams);

        } catch (Exception e) {
            return;
        }
    }
}
