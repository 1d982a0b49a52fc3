/*
 * Last jet mode step, 2 s after the revert: makes the health bar hittable and reopens item
 * availability.
 */
package com.pelmenex.swypify;

class JetModeImmunityEnd implements Runnable {

    final Item.JetModeItem item;

    JetModeImmunityEnd(Item.JetModeItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        Item.available = true;
        item.healthBar.setHittable(true);
        item.taken = false;
    }
}
