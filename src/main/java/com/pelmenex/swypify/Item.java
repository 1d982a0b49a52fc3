/*
 * Defines the collectible kinds. Each one supplies a pooled icon actor, an idle animation for the
 * ItemActor that hosts it, a normalized position, an availability test and the effect applied on
 * pickup. Jet mode and coin magnet are timed power-ups. Their take() applies the effect and queues
 * delayed Runnables on the game screen's action container, and their reset() clears that
 * container. Both of them read and write the static available flag, so while either one runs,
 * neither reports itself available. Health is available only below 5 health, and coins always, at
 * a random height away from the centre.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.libgdx.TemporalTextureActor;
import com.pelmenex.x.playback.Playback;
import com.pelmenex.x.playback.steps.PlaybackSteps;
import com.pelmenex.x.spine.NewSkeletonActor;
import com.pelmenex.x.spine.SkeletonBoundingBox;
import com.pelmenex.x.step.Steps;

public abstract class Item {

    /**
     * One flag shared by all Item subclasses rather than one per instance; jet mode and coin
     * magnet both return it from isAvailable, and their take and revert paths set it.
     */
    public static boolean available = true;

    public abstract Actor obtainIcon();

    public abstract void take();

    public abstract boolean isAvailable();

    /**
     * @return normalized position of the item
     */
    public abstract float getItemPosition();

    /**
     * Receives the hosting actor, so an implementation may change the host directly (scale, start
     * a move) as well as return the action to run.
     */
    public abstract Action getAnimation(ItemActor host);

    /**
     * Power-up that triples difficulty.pixelsPerSecond, makes the health bar non-hittable, shakes
     * the camera and swaps the character decoration; the Runnables built below undo it on a fixed
     * schedule.
     */
    public static class JetModeItem extends Item {

        final HealthBar healthBar;
        private final GameScreen gameScreen;
        private final Message message;

        /**
         * Built once with this item as owner, so the same listener and Runnable instances are
         * reused on every pickup.
         */
        private final HealthBar.HealthBarListener listener = new JetModeHitListener(this);
        private final Runnable runRevert = new JetModeRevert(this);
        private final Runnable runStopImmunity = new JetModeImmunityEnd(this);

        boolean taken;
        /**
         * Speed saved by take() before tripling, so JetModeRevert restores the exact earlier value
         * rather than dividing by 3.
         */
        float previousPixels;

        final GameAssets gameAssets;

        /**
         * Package-private so JetModeRevert, JetModeImmunityEnd and JetModeHitListener, which hold
         * this item, can read them.
         */
        final Difficulty difficulty;
        final ScoreLabel score;
        final Character character;
        final ActorShaker camEffect;

        private final float scale;

        public JetModeItem( final SharedData sharedData,
                            final HealthBar healthBar,
                            final GameScreen gameScreen,
                            final Message message,
                            final Difficulty difficulty,
                            GameContainer gameContainer,
                            final ScoreLabel score,
                            final Character character,
                            final SwypeContainer swypeContainer,
                            final ActorShaker camEffect) {
            this.gameAssets = sharedData.getAssets();
            this.scale = sharedData.getScale();
            this.healthBar = healthBar;
            this.gameScreen = gameScreen;
            this.message = message;
            this.difficulty = difficulty;
            this.score = score;
            this.character = character;
            this.camEffect = camEffect;
        }

        /**
         * The hittable flag and the shake are undone only when a pickup is in progress; clearing
         * gameScreen.actionContainer then drops any queued revert or immunity-end step so it
         * cannot fire after a reset.
         */
        public void reset() {
            if (taken) {
                healthBar.setHittable(true);
                camEffect.endShake();
                available = true;
                taken = false;
            }
            available = true;
            gameScreen.actionContainer.clearActions();
        }

        @Override
        public Actor obtainIcon() {
            TemporalTextureActor itemIcon = Pools.obtain(TemporalTextureActor.class);
            itemIcon.setRegion(gameAssets.minotaurItem);
            itemIcon.scaleSize(scale);
            return itemIcon;
        }

        /**
         * Schedules the end: 10 s later JetModeRevert restores speed, decoration, shake and music,
         * and 2 s after that JetModeImmunityEnd makes the bar hittable, so immunity outlasts the
         * boost; for example 200 pixels per second becomes 600 for 10 s, then returns to 200.
         */
        @Override
        public void take() {
            message.showJetMode();
            XAudio.playSound(gameAssets.jetModeSound);
            XAudio.playMusic(gameAssets.jetModeLoop, true);
            healthBar.setListener(listener);
            taken = true;
            available = false;
            character.setDecoration(gameAssets.jetEffect);
            previousPixels = difficulty.pixelsPerSecond;
            difficulty.pixelsPerSecond *= 3;
            healthBar.setHittable(false);
            camEffect.startShake(0, 0.05F);
            gameScreen.actionContainer.addAction(Actions.sequence(
                    Actions.delay(10.0f),
                    Actions.run(runRevert),
                    Actions.delay(2.0f),
                    Actions.run(runStopImmunity)));
        }

        @Override
        public boolean isAvailable() {
            return available;
        }

        @Override
        public float getItemPosition() {
            return 0.5f;
        }

        /**
         * Horizontal wobble: right by offset in 0.1 s, left by twice that in 0.2 s, right again in
         * 0.1 s, netting zero so each 0.4 s cycle ends where it began; a host 100 wide moves 15
         * either side.
         */
        @Override
        public Action getAnimation(ItemActor host) {
            final float offset = host.getWidth() * 0.15F;
            final float time = 0.1F;
            return Actions.forever(Actions.sequence(Actions.moveBy(offset, 0, time), Actions.moveBy(-offset * 2, 0, time * 2), Actions.moveBy(offset, 0, time)));
        }
    }

    /**
     * Power-up that enables the swype container's coin magnet for 10 seconds; one CoinMagnetRevert
     * both ends it on schedule and serves reset().
     */
    public static class CoinMagnetItem extends Item {

        final SwypeContainer swypeContainer;
        private final GameScreen gameScreen;
        private final Runnable runRevert = new CoinMagnetRevert(this);
        private final Message message;

        final SharedData sharedData;

        boolean taken;

        public CoinMagnetItem(SharedData sharedData, GameScreen gameScreen, SwypeContainer swypeContainer, Message message) {
            this.sharedData = sharedData;
            this.gameScreen = gameScreen;
            this.swypeContainer = swypeContainer;
            this.message = message;
        }

        /**
         * Runs the revert directly whether or not the magnet is active, so the loop music stops
         * and availability reopens unconditionally, then drops the revert still pending.
         */
        public void reset() {
            runRevert.run();
            gameScreen.actionContainer.clearActions();
        }

        @Override
        public Actor obtainIcon() {
            TemporalTextureActor itemIcon = Pools.obtain(TemporalTextureActor.class);
            itemIcon.setRegion(sharedData.getAssets().coinMagnetIcon);
            itemIcon.scaleSize(sharedData.getScale());
            return itemIcon;
        }

        /**
         * Sets taken and the shared available flag before enabling the magnet, and queues a single
         * revert after 10 s, with no second step as jet mode has.
         */
        @Override
        public void take() {
            this.message.showMagnetMode();
            XAudio.playMusic(sharedData.getAssets().magnetModeLoop, true);
            XAudio.playSound(sharedData.getAssets().magnetModeSound);
            taken = true;
            available = false;
            swypeContainer.enableCoinMagnet();
            gameScreen.actionContainer.addAction(Actions.sequence(Actions.delay(10.0f), Actions.run(runRevert)));
        }

        @Override
        public boolean isAvailable() {
            return available;
        }

        @Override
        public float getItemPosition() {
            return 0.5f;
        }

        /**
         * Same wobble as jet mode: 15% of host width each way, 0.4 s per cycle, net displacement
         * zero.
         */
        @Override
        public Action getAnimation(ItemActor host) {
            final float offset = host.getWidth() * 0.15F;
            final float time = 0.1F;
            return Actions.forever(Actions.sequence(Actions.moveBy(offset, 0, time), Actions.moveBy(-offset * 2, 0, time * 2), Actions.moveBy(offset, 0, time)));
        }
    }

    /**
     * Heals through healthBar.heal() when collected and is available only while health is below 5.
     */
    public static class HealthItem extends Item {

        private final HealthBar healthBar;
        private final GameAssets gameAssets;

        private final float scale;

        public HealthItem(HealthBar healthBar, GameAssets gameAssets, float scale) {
            this.healthBar = healthBar;
            this.gameAssets = gameAssets;
            this.scale = scale;
        }

        @Override
        public Actor obtainIcon() {
            TemporalTextureActor itemIcon = Pools.obtain(TemporalTextureActor.class);
            itemIcon.setRegion(gameAssets.healthItem);
            itemIcon.scaleSize(scale);
            return itemIcon;
        }

        @Override
        public void take() {
            XAudio.playSound(gameAssets.healthSound);
            healthBar.heal();
        }

        @Override
        public boolean isAvailable() {
            return healthBar.getHealth() < 5;
        }

        @Override
        public Action getAnimation(ItemActor host) {
            // The start scale is set on the host so the first pulse begins from the 0.6 the loop
            // returns to; each cycle grows to 1.1 in 0.15 s and shrinks back in 0.5 s.
            host.setScale(0.6F);
            return Actions.forever( Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.15F), Actions.scaleTo(0.6F, 0.6F, 0.5F)));
        }

        @Override
        public float getItemPosition() {
            return 0.5f;
        }
    }

    /**
     * Always-available coin drawn as a pooled Spine skeleton actor; pickup plays the coin sound
     * with 0.125f and adds one coin to the label.
     */
    public static class CoinItem extends Item {

        private final GameAssets gameAssets;
        private final CoinLabel coinLabel;
        private final SkeletonPool skelPool;
        private final SkeletonRenderer renderer;

        public CoinItem(GameAssets gameAssets, SkeletonRenderer renderer, CoinLabel coinLabel) {
            this.gameAssets = gameAssets;
            this.coinLabel = coinLabel;
            // One skeleton pool per CoinItem, built from gameAssets.coinSkeleton; icons borrow
            // from it and PooledSkeletonActor returns to it.
            this.skelPool = new SkeletonPool(gameAssets.coinSkeleton);
            this.renderer = renderer;
        }

        @Override
        public Action getAnimation(ItemActor host) {
            // With the magnet on, the coin starts flying to the character; the returned zero delay
            // completes at once, so no idle motion is added either way.
            if (host.isCoinMagnetEnabled()) {
                host.gotoCharacter();
            }
            return Actions.delay(0.0f);
        }

        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public void take() {
            XAudio.playSound(gameAssets.coinSound, 0.125f);
            coinLabel.addCoin();
        }

        @Override
        public Actor obtainIcon() {
            // Actor and skeleton both come from pools, so every drawing field is set again here
            // instead of keeping values from an earlier use.
            PooledSkeletonActor coin = Pools.obtain(PooledSkeletonActor.class);
            coin.setRenderer(renderer);
            coin.setAnimation(gameAssets.coinAnimation);
            coin.setSkeleton(skelPool.obtain());
            final Playback playback = new Playback();
            playback.addStep(1.0f, Steps.repeat(PlaybackSteps.jump(0)));
            coin.setPlayback(playback);
            // Pose and world transform are reset before measuring, so the bounding box reflects
            // the setup pose, not whatever pose the pooled skeleton last had.
            coin.getSkeleton().setToSetupPose();
            coin.getSkeleton().updateWorldTransform();
            Vector2 tmp = Pools.obtain(Vector2.class);
            SkeletonBoundingBox.INST.scanSize(coin.getSkeleton(), null, true, tmp);
            // The measured bounds become the actor's width and height, and the Vector2 goes back
            // to its pool right after.
            coin.setSize(tmp.x, tmp.y);
            Pools.free(tmp);
            return coin;
        }

        @Override
        public float getItemPosition() {
            // Picks the band 0.1 to 0.4 or 0.6 to 0.9 with equal chance, keeping coins out of 0.4
            // to 0.6 around the 0.5 every other item uses.
            return MathUtils.randomBoolean() ? MathUtils.random(0.1f, 0.4f) : MathUtils.random(0.6f, 0.9f);
        }

        /**
         * Skeleton actor that returns itself and its skeleton to their pools as soon as it is
         * detached from a parent, so it must not be used after removal.
         */
        public static class PooledSkeletonActor extends NewSkeletonActor {

            @Override
            public void setParent(Group parent) {
                super.setParent(parent);

                if(parent == null) {
                    ((SkeletonPool.PooledSkeleton) getSkeleton()).free();
                    Pools.free(this);
                }

            }
        }
    }
}
