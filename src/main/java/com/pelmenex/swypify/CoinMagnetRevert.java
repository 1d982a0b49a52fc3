/*
 * Ends coin magnet mode: reopens the shared item availability, clears the item's taken flag,
 * disables the magnet, and stops and removes its loop music.
 */
package com.pelmenex.swypify;

import com.pelmenex.x.audio.XAudio;

class CoinMagnetRevert implements Runnable {

    final Item.CoinMagnetItem item;

    CoinMagnetRevert(Item.CoinMagnetItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        Item.available = true;
        item.taken = false;
        item.swypeContainer.disableCoinMagnet();
        item.sharedData.getAssets().magnetModeLoop.stop();
        XAudio.removeMusic(item.sharedData.getAssets().magnetModeLoop);
    }
}
