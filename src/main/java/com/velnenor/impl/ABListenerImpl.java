/*
 * Binds one game callback to one tag: content for any other tag is ignored, and matching JSON
 * reaches the game as its string form, or as an empty string when null.
 */
package com.velnenor.impl;

import com.velnenor.interf.ISdkAbCallback;

import org.json.JSONObject;

import unnamed.AbListener;

/** Hands a tag's A/B content to the game's listener for that tag. */
public class ABListenerImpl implements AbListener {
    private final ISdkAbCallback callback;
    private final String tag;

    private ABListenerImpl(ISdkAbCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    public static ABListenerImpl create(ISdkAbCallback callback, String tag) {
        return new ABListenerImpl(callback, tag);
    }

    @Override
    public void onAbContent(String tag, JSONObject content) {
        // Uses this.tag.equals, so create needs a non-null tag; a null incoming tag simply fails
        // the match.
        if (this.tag.equals(tag)) {
            callback.onAbContent(tag, content == null ? "" : content.toString());
        }
    }
}
