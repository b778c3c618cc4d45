/*
 * Builds the ad's view tree once, in the constructor: this FrameLayout holds Facebook's
 * NativeAdLayout, which holds one vertical LinearLayout with the six ad views. Those views are
 * public fields so code outside the class can fill them. resetViews hides that column and clears
 * its three text views; showContent makes the column visible again. Neither method touches the
 * icon or media views.
 */
package com.widget.views;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

/** The open ad's layout: AdChoices, icon, title, body, media and call to action in Facebook's root layout. */
public class NativeAdLayout extends FrameLayout {
    public static class Options {
        public int maxMediaHeight;
    }

    public final Options options = new Options();
    public final com.facebook.ads.NativeAdLayout adLayout;
    public final FrameLayout adChoicesContainer;
    public boolean showAdChoices = true;
    public final MediaView adIconView;
    public final TextView titleView;
    public final TextView bodyView;
    public final MediaView mediaView;
    public final TextView callToActionView;
    private final LinearLayout content;

    public NativeAdLayout(Context context) {
        super(context);
        // The media takes at most a quarter of the screen's height.
        options.maxMediaHeight = getResources().getDisplayMetrics().heightPixels / 4;
        adLayout = new com.facebook.ads.NativeAdLayout(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        adChoicesContainer = new FrameLayout(context);
        adIconView = new MediaView(context);
        titleView = new TextView(context);
        bodyView = new TextView(context);
        mediaView = new MediaView(context);
        // Declared as a TextView but built as a Button, which extends TextView.
        callToActionView = new Button(context);
        // The order of these adds sets the top-to-bottom order in the vertical column.
        content.addView(adChoicesContainer);
        content.addView(adIconView);
        content.addView(titleView);
        content.addView(bodyView);
        content.addView(mediaView);
        content.addView(callToActionView);
        adLayout.addView(content);
        addView(adLayout);
    }

    public void resetViews() {
        // INVISIBLE, unlike GONE, keeps the column's space, so showing it again does not change
        // the layout's size.
        content.setVisibility(INVISIBLE);
        titleView.setText(null);
        bodyView.setText(null);
        callToActionView.setText(null);
    }

    public void showContent() {
        content.setVisibility(VISIBLE);
    }
}
