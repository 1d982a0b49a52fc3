/*
 * Scrolls a stream of swipe blocks, power-up items and coins upward and tests them against the
 * character. Each act() call moves both inner groups up by difficulty.pixelsPerSecond times delta.
 * It also spawns a coin once enough distance has passed, and spawns a block, sometimes carrying a
 * power-up, once blockDelta reaches the block interval. Every half second it drops whatever has
 * scrolled above 1.2 times this group's height. collide() consumes any overlapped items and
 * reports whether a block hits the character, and reset() empties all three lists and rewinds both
 * groups.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.debug.Log;

public class SwypeContainer extends Group {
    private final SharedData sharedData;
    private final Character character;
    private GameAssets gameAssets;
    private SkeletonRenderer renderer;
    private float scale;

    private Difficulty difficulty;
    private SwypeDirections swypeDirections;
    private ScoreLabel scoreLabel;
    private HealthBar healthBar;
    private ActorShaker camEffect;

    /**
     * Field initializers run before this body, so both groups and the pool already exist here. The
     * pool's factory reads swypeDirections, which is only assigned further down, so no block may
     * be obtained before construction ends.
     */
    public SwypeContainer(SharedData sharedData, ScoreLabel scoreLabel, HealthBar healthBar, Difficulty difficulty, GameContainer container, GameScreen gameScreen, Message message, Character character, CoinLabel coinLabel) {
        this.sharedData = sharedData;
        this.character= character;
        this.gameAssets = sharedData.getAssets();
        this.renderer = sharedData.getApp().getSkeletonRenderer();
        scale = sharedData.getScale();
        this.camEffect = new ActorShaker(container);

        // init available power ups
        coinItem= new Item.CoinItem(gameAssets, renderer,coinLabel);
        healthItem = new Item.HealthItem(healthBar, gameAssets,scale);
        jetModeItem = new Item.JetModeItem(sharedData, healthBar, gameScreen, message, difficulty,container,scoreLabel, character,this,camEffect);
        coinMagnetItem = new Item.CoinMagnetItem(sharedData, gameScreen, this, message);

        this.scoreLabel = scoreLabel;
        this.healthBar = healthBar;
        this.difficulty = difficulty;

        // setup containers
        itemContainer.setTransform(false);

        // setup swype directions
        swypeDirections = new SwypeDirections(gameAssets.blockHorizontal25.getRegionHeight(), 150 * Config.refResolution.getScale(), gameAssets);

        addActor(itemContainer);
        // The GameContainer parameter shadows the field, so this.container is needed. Coins are
        // added first and therefore draw beneath blocks and power-ups.
        addActor(this.container);
    }

    private SwypeBlock.SwypeBlockListener activeListener;
    /**
     * Stored so that createSwype can hand the listener to blocks created later, as well as pushing
     * it to the blocks already live.
     */
    public void setListener(SwypeBlock.SwypeBlockListener listener){
        this.activeListener = listener;
        for(Swype block : swypes){
            block.setListener(listener);
        }
    }

    public SwypeBlock.SwypeBlockListener getListener(){
        return activeListener;
    }

    /**
     * When false, act() still runs child actions but stops scrolling, spawning and cleanup.
     */
    private boolean move = true;
    public void setMove(boolean move){
        this.move = move;
    }

    /**
     * Rolled in createSwype only while no power-up is on screen.
     */
    private static final float POWERUP_CHANCE = .15f; // 15%
    private static final float CLEANUP_INTERVAL = .5f; // cleanup every half a secs
    private Item.CoinItem coinItem;
    private Item.HealthItem healthItem;
    private Item.JetModeItem jetModeItem;
    private Item.CoinMagnetItem coinMagnetItem;

    private boolean coinMagnetEnabled;

    /**
     * powerUps ride in container together with the blocks, while items holds coins in
     * itemContainer.
     */
    private Array<ItemActor> powerUps = new Array<ItemActor>(20);
    private Array<ItemActor> items = new Array<ItemActor>(20);
    /**
     * Blocks in creation order; each new one spawns lower, so peek() is always the newest and
     * lowest block.
     */
    private Array<Swype> swypes = new Array<Swype>(20);
    private Group container = new Group();
    private Group itemContainer = new Group();

    /**
     * Distance scrolled since the last block; act() resets it to a negative value after each
     * spawn.
     */
    private float blockDelta;
    private float itemDelta;

    private Pool<Swype> swypePool = new Pool<Swype>(50) {
        @Override
        public Swype newObject() {
            return new Swype(sharedData, swypeDirections, scoreLabel, healthBar, camEffect);
        }
    };

    /**
     * Each item's local origin is converted to stage coordinates and tested for inclusive box
     * overlap with the character bounds. Items are handled before blocks, so pickups still count
     * in a frame where a block hit returns true.
     */
    public boolean collide(Character character) {
        Rectangle bounds = character.getBounds();

        Array<ItemActor> powerUps = this.powerUps;
        Array<ItemActor> items = this.items;

        Vector2 currentPos = Pools.obtain(Vector2.class);

        for(int i = 0, n = powerUps.size; i < n; i++) {
            ItemActor p = powerUps.get(i);
            currentPos.set(0, 0);
            p.localToStageCoordinates(currentPos);
            float x = currentPos.x;
            float y = currentPos.y;

            if (x <= bounds.x + bounds.width &&
                    x + p.getWidth() >= bounds.x &&
                    y <= bounds.y + bounds.height &&
                    y + p.getHeight() >= bounds.y) {

                character.glow();
                p.take();
                // removeIndex shifts later entries down one slot, so i is stepped back to recheck
                // this index and n shrinks to match.
                powerUps.removeIndex(i--);
                n--;
            }
        }

        for(int i = 0, n = items.size; i < n; i++) {
            ItemActor p = items.get(i);
            currentPos.set(0, 0);
            p.localToStageCoordinates(currentPos);
            float x = currentPos.x;
            float y = currentPos.y;

            if (x <= bounds.x + bounds.width &&
                    x + p.getWidth() >= bounds.x &&
                    y <= bounds.y + bounds.height &&
                    y + p.getHeight() >= bounds.y) {

                character.glow();
                p.take();
                items.removeIndex(i--);
                n--;
            }
        }

        Pools.free(currentPos);

        for (Swype block : swypes) {
            if (block.collide(bounds)){
                return true;
            }
        }

        return false;
    }

    public Group getContainer() {
        return container;
    }

    /**
     * Existing coins are flagged and sent toward the character. Coins created later get the flag
     * through setItem's coinMagnetEnabled argument.
     */
    public void enableCoinMagnet() {
        coinMagnetEnabled = true;
        character.setDecoration(gameAssets.electroEffect);

        Array<ItemActor> items = this.items;
        for (ItemActor actor : items) {
            actor.setCoinMagnetEnabled(true);
            actor.gotoCharacter();
        }
    }

    public void disableCoinMagnet() {
        coinMagnetEnabled = false;
        // Only the electro decoration is swapped back, so any other decoration set in the meantime
        // is left alone.
        if(character.getDecoration()== gameAssets.electroEffect){
            character.setDecoration(gameAssets.slideEffect);
        }

    }


    /**
     * Only while no power-up is live, there is a 15% chance to pick one. A second roll below 0.3
     * picks jet mode, 0.3 to 0.6 picks coin magnet, and anything else picks health. For example, a
     * roll of 0.45 picks the magnet. The item spawns only if it reports itself available.
     */
    public void createSwype() {
        ItemActor item = null;
        boolean itemEnabled = false;
        Item powerup = null;

        if (powerUps.size == 0) {
            Log.trace(this, "Checking for power up");
            if (MathUtils.random(0f, 1f) < POWERUP_CHANCE) {
                float itemRoll = MathUtils.random(0f, 1f);
                if (itemRoll < 0.3f) {
                    powerup = jetModeItem;
                }else if(itemRoll >= 0.3f && itemRoll <= 0.6f){
                    powerup = coinMagnetItem;
                }else{
                    powerup = healthItem;
                }
                itemEnabled = powerup.isAvailable();
            }
        }

        final Swype block = swypePool.obtain();
        block.setListener(activeListener);
        block.setWidth(getWidth());
        block.init();

        if (itemEnabled) {
            item = Pools.obtain(ItemActor.class);
            item.clear();
            item.setRotation(0);

            Actor icon = powerup.obtainIcon();
            item.addActor(icon);
            item.setSize(icon.getWidth(), icon.getHeight());

            item.setItem(powerup,character, coinMagnetEnabled);
            item.clearActions();
            item.addAction(item.getItem().getAnimation(item));
            // The item is centred at a fraction of the width. Its top is set to -container.getY(),
            // which is the visible bottom edge after scrolling. For example, container y 300 and
            // item height 40 give y -340, and a block 80 tall then goes to -340 - 100 = -440.
            item.setPosition(powerup.getItemPosition() * getWidth() - item.getWidth() / 2, -container.getY() - item.getHeight());

            block.setY(item.getY() - block.getHeight() * 1.25f);

            container.addActor(block);
            container.addActor(item);

            powerUps.add(item);
        }else{
            block.setY(-container.getY() - block.getHeight());
            container.addActor(block);
        }

        if (swypes.size == 0) {
            // The recognition band is half the vertical gap to the previous block. For example,
            // blocks at -440 and -640 give 100. The first block gets the full height.
            block.setupSwypeRecognition(getHeight(), getHeight());
        } else {
            Swype lastBlock = swypes.peek();
            block.setupSwypeRecognition(Math.abs(lastBlock.getY() - block.getY()) / 2f, getHeight());
        }

        swypes.add(block);
    }

    /**
     * The newest coin. Its position steers the next coin's x, and its height sets the spacing
     * between coins.
     */
    private ItemActor lastCoin;

    /**
     * A follow-up coin's x is picked at random within three coin widths on either side of the
     * previous coin. The right limit is capped first, and the left limit is raised to 0 only when
     * the right needed no cap. For example, width 480, coin width 40 and previous coin at 400 give
     * right 560 capped to 440 and left 280.
     */
    private ItemActor createItem(Item item, Actor last) {
        ItemActor actor = Pools.obtain(ItemActor.class);
        actor.clear();
        actor.setRotation(0);

        Actor icon = item.obtainIcon();
        actor.addActor(icon);
        actor.setSize(icon.getWidth(), icon.getHeight());

        actor.setItem(item, character, coinMagnetEnabled);
        actor.clearActions();
        actor.addAction(actor.getItem().getAnimation(actor));

        if(last==null){
            actor.setX(item.getItemPosition() * getWidth() - actor.getWidth() / 2);
        }else{
            float w= actor.getWidth();
            float right= last.getRight() + w*3;
            float left= last.getX() - w*3;
            final float localWidth= getWidth();
            if(right > localWidth - w){
                right= localWidth - w;
            }else if(left < 0){
                left= 0;
            }
            actor.setX(MathUtils.random(left,right));
        }

        // Places the coin just below the visible bottom of the scrolled itemContainer.
        actor.setY(-itemContainer.getY() - actor.getHeight());

        items.add(actor);
        itemContainer.addActor(actor);
        return actor;
    }



    @Override
    public void act(float delta) {
        // Runs child actions before the early return, so animations continue while movement is
        // stopped.
        super.act(delta);
        if (!move) return;

        // For example, 200 pixels per second at a delta of 0.016 scrolls 3.2 px this frame, which
        // is also added to the stored distance.
        float scrollDelta = difficulty.pixelsPerSecond * delta;
        blockDelta += scrollDelta;
        itemDelta+=scrollDelta;
        sharedData.getAssets().game.distance+= scrollDelta;

        container.moveBy(0, scrollDelta);
        itemContainer.moveBy(0, scrollDelta);
        scoreLabel.tickScore();

        cleanupStateTime += delta;
        if (lastCoin == null) {
            lastCoin= createItem(coinItem,null);
        }else{
            // A new coin is placed after every seven coin heights of scrolling, for example every
            // 280 px for coins 40 tall.
            if(itemDelta> lastCoin.getHeight()*7){
                lastCoin= createItem(coinItem,lastCoin);
                itemDelta=0;
            }
        }

        if (blockDelta >= difficulty.blockInterval) {
            createSwype();
            // Starting below zero delays the next block by 1.5 of its heights. For example, an
            // interval of 300 with blocks 80 tall gives 420 px between spawns, and any overshoot
            // past the interval is discarded.
            blockDelta = -swypes.peek().getHeight() * 1.5f;
        }

        if (cleanupStateTime >= CLEANUP_INTERVAL) {
            Vector2 currentPos = Pools.obtain(Vector2.class);
            // Anything whose stage y exceeds 1.2 times this group's height is dropped. Blocks go
            // back to the pool, while items are only removed from the list and the scene.
            float maxY = getHeight() * 1.2f;

            for (int i = 0, n = swypes.size; i < n; i++) {
                Swype block = swypes.get(i);
                currentPos.set(0, 0);
                block.localToStageCoordinates(currentPos);
                if (currentPos.y > maxY) {
                    swypePool.free(block);
                    block.remove();
                    swypes.removeIndex(i);
                    n--;
                    i--;
                }
            }

            for (int i = 0, n = powerUps.size; i < n; i++) {
                ItemActor power = powerUps.get(i);
                currentPos.set(0, 0);
                power.localToStageCoordinates(currentPos);
                if (currentPos.y > maxY) {
                    power.remove();
                    powerUps.removeIndex(i);
                    i--;
                    n--;
                }
            }

            for (int i = 0, n = items.size; i < n; i++) {
                ItemActor power = items.get(i);
                currentPos.set(0, 0);
                power.localToStageCoordinates(currentPos);
                if (currentPos.y > maxY) {
                    power.remove();
                    items.removeIndex(i);
                    i--;
                    n--;
                }
            }

            Pools.free(currentPos);
            cleanupStateTime = 0;
        }
    }

    /**
     * Accumulates only while move is true, because act() returns before adding to it.
     */
    private float cleanupStateTime;

    public void resetItems(){
        jetModeItem.reset();
        coinMagnetItem.reset();
        coinMagnetEnabled=false;
    }

    /**
     * Each loop removes index 0 as many times as the list was long, draining it from front to
     * back. Clearing lastCoin makes the next act() start a fresh coin at the item position.
     */
    public void reset() {
        container.setY(0);
        itemContainer.setY(0);
        for (int i = 0, n = swypes.size; i < n; i++) {
            Swype b = swypes.get(0);
            swypePool.free(b);
            b.remove();
            swypes.removeIndex(0);
        }

        for (int i = 0, n = powerUps.size; i < n; i++) {
            ItemActor power = powerUps.get(0);
            power.remove();
            powerUps.removeIndex(0);
        }

        for (int i = 0, n = items.size; i < n; i++) {
            ItemActor power = items.get(0);
            power.remove();
            items.removeIndex(0);
        }
        lastCoin=null;

        move = true;

        blockDelta = 0;
        itemDelta=0;

        resetItems();
    }
}
