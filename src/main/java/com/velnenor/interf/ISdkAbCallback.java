package com.velnenor.interf;

/** The game's A/B listener: the JSON content of a tag. */
public interface ISdkAbCallback {
    void onAbContent(String tag, String content);
}
