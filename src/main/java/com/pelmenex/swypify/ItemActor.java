/*
 * Pooled host group for one item icon. setItem binds the Item and the character, and take() runs
 * the item's effect, then fades and grows the actor before removing it. Removal frees the actor to
 * Pools, whose reset() clears all per-use state. The coin magnet flight uses a MoveToAction that
 * act() re-aims at the character's centre each frame. The size setters keep the origin centred, so
 * scale animations grow around the middle.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class ItemActor extends Group implements Pool.Poolable {

    private Character character;
    private Item item;
    private boolean coinMagnetEnabled;

    private MoveToAction gotoAction;
    private boolean gotoCharacter;

    private boolean taken;

    public void setItem(Item item, Character character, boolean coinMagnetEnabled) {
        this.item = item;
        this.character = character;
        this.coinMagnetEnabled = coinMagnetEnabled;
    }

    public void setCoinMagnetEnabled(boolean coinMagnetEnabled) {
        this.coinMagnetEnabled = coinMagnetEnabled;
    }

    /**
     * Maps the character's centre from character space to stage space, then to this actor's space,
     * then to its parent's, which is the space moveTo uses; setItem must have supplied a non-null
     * character.
     */
    public void gotoCharacter() {
        this.gotoCharacter = true;
        Vector2 tmp = Pools.obtain(Vector2.class);
        tmp.x = character.getWidth() / 2;
        tmp.y = character.getHeight() / 2;
        character.localToStageCoordinates(tmp);
        localToParentCoordinates(stageToLocalCoordinates(tmp));
        gotoAction = Actions.moveTo(tmp.x, tmp.y, 0.6F, Interpolation.circleOut);
        Pools.free(tmp);
        addAction(gotoAction);
    }

    @Override
    public void act(float delta) {
        // Retargets on every frame after the action step, so the move follows a moving character.
        // Once the move has ended or been cleared, its action is back in the pool and is left alone.
        super.act(delta);
        if (gotoCharacter && gotoAction.getActor() == this) {
            Vector2 tmp = Pools.obtain(Vector2.class);
            tmp.x = character.getWidth() / 2;
            tmp.y = character.getHeight() / 2;
            character.localToStageCoordinates(tmp);
            localToParentCoordinates(stageToLocalCoordinates(tmp));
            gotoAction.setX(tmp.x);
            gotoAction.setY(tmp.y);
            Pools.free(tmp);
        }
    }

    public boolean isCoinMagnetEnabled() {
        return coinMagnetEnabled;
    }

    public Character getCharacter() {
        return character;
    }

    /**
     * The effect comes first; resetting scale and clearing actions stops any wobble, pulse or
     * flight, so the 0.4 s fade to double scale starts from scale 1, and removeActor then triggers
     * the return to the pool.
     */
    public void take() {
        item.take();
        taken = true;
        setScale(1.0f);
        clearActions();

        addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.4F, Interpolation.circleOut), Actions.scaleTo(2, 2, 0.4F, Interpolation.circleOut)), Actions.removeActor()));
    }

    public boolean isTaken() {
        return taken;
    }

    public Item getItem() {
        return item;
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        setOriginX(width / 2);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        setOriginY(height / 2);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        setOrigin(width / 2, height / 2);
    }

    /**
     * Pools.free calls reset(), so any reference kept after removal points at a recycled actor.
     */
    @Override
    public void setParent(Group parent) {
        super.setParent(parent);
        if (parent == null) {
            Pools.free(this);
        }
    }

    @Override
    public void reset() {
        clearChildren();
        gotoCharacter = false;
        gotoAction = null;
        character = null;
        coinMagnetEnabled = false;
        item = null;
        getColor().a = 1.0f;
        setScale(1.0f);
        taken = false;
        clearActions();
    }
}
