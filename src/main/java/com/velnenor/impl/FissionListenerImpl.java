/*
 * Splits the SDK's FissionCallback in two: switch-state and share-reward events go unchanged to
 * the game's ISdkFissionCallback, and pause and resume requests go to a GameOpListener. create
 * checks neither argument, so a null one only surfaces when its event arrives.
 */
package com.velnenor.impl;

import com.velnenor.interf.ISdkFissionCallback;

import unnamed.FissionCallback;

/** Hands share-and-reward events to the game; pause and resume go to the game's player. */
public class FissionListenerImpl implements FissionCallback {
    public interface GameOpListener {
        void pauseGame();

        void resumeGame();
    }

    private final ISdkFissionCallback callback;
    private final GameOpListener gameOp;

    private FissionListenerImpl(ISdkFissionCallback callback, GameOpListener gameOp) {
        this.callback = callback;
        this.gameOp = gameOp;
    }

    public static FissionListenerImpl create(ISdkFissionCallback callback, GameOpListener gameOp) {
        return new FissionListenerImpl(callback, gameOp);
    }

    @Override
    public void onFissionSwitchStateChange(boolean fissionEnabled, boolean withdrawEnabled, int type, double minimumWithdraw) {
        callback.onFissionSwitchStateChange(fissionEnabled, withdrawEnabled, type, minimumWithdraw);
    }

    @Override
    public void showGamePause() {
        gameOp.pauseGame();
    }

    @Override
    public void showGameResume() {
        gameOp.resumeGame();
    }

    @Override
    public void showShareReward(int type, double amount) {
        callback.showShareReward(type, amount);
    }
}
