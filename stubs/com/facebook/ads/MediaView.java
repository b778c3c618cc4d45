package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Facebook's media view (the network is not rebuilt here): knows its media's size. */
public class MediaView extends FrameLayout {
    private int mediaWidth;
    private int mediaHeight;

    public MediaView(Context context) {
        super(context);
    }

    void setMedia(int width, int height) {
        mediaWidth = width;
        mediaHeight = height;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }
}
