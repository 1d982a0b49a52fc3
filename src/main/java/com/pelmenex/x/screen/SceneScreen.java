package com.pelmenex.x.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

/**
 * A screen: a group that the {@link ComplexSceneScreenManager} sizes to the stage and shows. The
 * manager calls the hooks below as the screen is added, covered, uncovered and removed.
 */
public abstract class SceneScreen extends Group implements Disposable {

	/**
	 * Lays the screen out for its current size. Runs each time the screen is shown, after
	 * {@link #onAdd()}, and again on every resize.
	 */
	public abstract void build();

	/**
	 * The screen has been added to the stage.
	 */
	public void onAdd() {
	}

	/**
	 * The screen has been taken off the stage.
	 */
	public void onRemove() {
	}

	/**
	 * Another screen has been shown over this one.
	 */
	public void onCovered() {
	}

	/**
	 * The screen over this one has been removed, so this one is the active screen again.
	 */
	public void onTop() {
	}

	/**
	 * The back key was pressed while this is the active screen.
	 */
	public void back() {
	}

	/**
	 * The application is being paused.
	 */
	public void pause() {
	}

	/**
	 * The application is being resumed.
	 */
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
