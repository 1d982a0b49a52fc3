/*
 * Installed on the health bar during jet mode; on each hit it calls blockScore(0.6f) on the item's
 * score label.
 */
package com.pelmenex.swypify;

class JetModeHitListener implements HealthBar.HealthBarListener {

    final Item.JetModeItem item;

    JetModeHitListener(Item.JetModeItem item) {
        this.item = item;
    }

    @Override
    public void onHit(HealthBar healthBar) {
        item.score.blockScore(0.6f);
    }
}
