package com.unity3d.player;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): the game's view that
 * the SDK pauses and resumes. It only keeps whether it is paused.
 */
public class UnityPlayer {
    private boolean paused;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
