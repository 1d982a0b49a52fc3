/*
 * Ends jet mode's speed boost 10 s after pickup: removes the hit listener, restores the saved
 * speed, stops the shake, sets the slide effect and stops the loop music.
 */
package com.pelmenex.swypify;

import com.pelmenex.x.audio.XAudio;

class JetModeRevert implements Runnable {

    final Item.JetModeItem item;

    JetModeRevert(Item.JetModeItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.healthBar.setListener(null);
        item.difficulty.pixelsPerSecond = item.previousPixels;
        item.camEffect.endShake();
        item.character.setDecoration(item.gameAssets.slideEffect);
        item.gameAssets.jetModeLoop.stop();
        XAudio.removeMusic(item.gameAssets.jetModeLoop);
    }
}
