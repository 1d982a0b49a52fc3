package com.pelmenex.x.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * A stage with a world of a fixed size, drawn with a given batch, that keeps its persistent actors
 * above every actor added after them.
 */
public class StageExt extends Stage {

	private final Array<Actor> persistentActors = new Array<Actor>();

	/**
	 * The world is width x height, stretched to the screen, or extended in one direction to keep
	 * the aspect ratio. The batch stays owned by the caller.
	 */
	public StageExt(float width, float height, boolean keepAspectRatio, Batch batch) {
		super(keepAspectRatio ? new ExtendViewport(width, height) : new StretchViewport(width, height), batch);
	}

	public void addPersistentActor(Actor actor) {
		persistentActors.add(actor);
	}

	public void removePersistentActor(Actor actor, boolean identity) {
		persistentActors.removeValue(actor, identity);
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		// Persistent actors on the stage go back in front of what was just added.
		for (Actor persistent : persistentActors) {
			if (persistent.getParent() == getRoot()) persistent.toFront();
		}
	}
}
