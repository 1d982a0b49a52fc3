package com.pelmenex.x.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.input.HardwareButtonHandler;
import com.pelmenex.x.input.InputManager;
import com.pelmenex.x.libgdx.StageExt;

/**
 * Shows screens from a {@link ScreenPool} on the stage as a stack: {@link #activate} replaces
 * them all, {@link #activateOnTop} covers the active one and {@link #popActive} uncovers it. The
 * back and menu keys go to the active screen. While locked, no screen change and no back key get
 * through.
 */
public class ComplexSceneScreenManager implements HardwareButtonHandler.HardwareButtonListener {

	private final StageExt stage;
	private final ScreenPool screenPool;

	/* Shown screens, the active one last. Screens leaving in a transition are no longer here. */
	private final Array<SceneScreen> screens = new Array<SceneScreen>();

	private boolean locked;

	/**
	 * Touches already reach the stage through the input manager, so the manager only needs the
	 * stage and the pool.
	 */
	public ComplexSceneScreenManager(StageExt stage, ScreenPool screenPool, InputManager inputManager) {
		this.stage = stage;
		this.screenPool = screenPool;
	}

	public void activate(Class<? extends SceneScreen> type) {
		activate(type, null);
	}

	/**
	 * Replaces every shown screen with the type's instance. The old screens are taken off the
	 * stage, and get onRemove, at once; with an animator, when its action ends.
	 */
	public void activate(Class<? extends SceneScreen> type, GroupTransitionAnimator animator) {
		if (locked) return;
		final SceneScreen current = getActiveScreen();
		final Array<SceneScreen> leaving = new Array<SceneScreen>(screens);
		screens.clear();
		if (animator == null || current == null) {
			for (SceneScreen screen : leaving) {
				screen.remove();
				screen.onRemove();
			}
			leaving.clear();
		}
		SceneScreen entering = enter(type);
		if (leaving.size > 0) {
			transition(animator, current, entering, leaving);
		}
	}

	/**
	 * Shows the type's instance over the active screen, which gets onCovered.
	 */
	public void activateOnTop(Class<? extends SceneScreen> type, GroupTransitionAnimator animator) {
		if (locked) return;
		final SceneScreen current = getActiveScreen();
		if (current != null) current.onCovered();
		SceneScreen entering = enter(type);
		if (animator != null && current != null) {
			transition(animator, current, entering, null);
		}
	}

	/**
	 * Removes the active screen; the one below it gets onTop.
	 */
	public void popActive() {
		if (locked || screens.size == 0) return;
		final SceneScreen top = screens.pop();
		top.remove();
		top.onRemove();
		if (screens.size > 0) screens.peek().onTop();
	}

	public SceneScreen getActiveScreen() {
		return screens.size > 0 ? screens.peek() : null;
	}

	public void lock() {
		locked = true;
	}

	public void unlock() {
		locked = false;
	}

	/**
	 * Acts and draws the stage.
	 */
	public void update(float delta) {
		stage.act(delta);
		stage.draw();
	}

	/**
	 * Sizes and rebuilds every screen the pool has created, shown or not.
	 */
	public void resize(int width, int height) {
		for (SceneScreen screen : screenPool.getInstances()) {
			screen.setSize(width, height);
			screen.build();
		}
	}

	public void pause() {
		for (SceneScreen screen : new Array<SceneScreen>(screens)) {
			screen.pause();
		}
	}

	public void resume() {
		for (SceneScreen screen : new Array<SceneScreen>(screens)) {
			screen.resume();
		}
	}

	@Override
	public void onBackKey() {
		if (locked) return;
		final SceneScreen active = getActiveScreen();
		if (active != null) active.back();
	}

	@Override
	public void onMenuKey() {
	}

	private SceneScreen enter(Class<? extends SceneScreen> type) {
		final SceneScreen screen = screenPool.get(type);
		screens.add(screen);
		screen.setSize(stage.getWidth(), stage.getHeight());
		stage.addActor(screen);
		screen.onAdd();
		screen.build();
		return screen;
	}

	/**
	 * Runs the animator's action on the entering screen; when it ends, the leaving screens are
	 * taken off the stage and get onRemove (unless shown again meanwhile), and the animator
	 * finishes. The entering screen acts after the leaving ones, so their own transition actions
	 * have ended by then.
	 */
	private void transition(final GroupTransitionAnimator animator, final SceneScreen current, final SceneScreen entering,
			final Array<SceneScreen> leaving) {
		entering.addAction(Actions.sequence(animator.getTransitionAnimation(current, entering), Actions.run(new Runnable() {
			@Override
			public void run() {
				if (leaving != null) {
					for (SceneScreen screen : leaving) {
						if (!screens.contains(screen, true)) {
							screen.remove();
							screen.onRemove();
						}
					}
				}
				animator.finish(current, entering);
			}
		})));
	}
}
