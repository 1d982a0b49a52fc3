package com.pelmenex.swypify;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pelmenex.x.interfaces.desktop.DesktopBackend;
import com.pelmenex.x.screen.SceneScreen;
import com.pelmenex.x.utils.Direction;

/**
 * Starts the game headless on cleared preferences and plays it through the stage: taps, swipes,
 * keys and frames.
 */
public abstract class SwypifyTestBase {

	/**
	 * Pointer position and event time the game reads from Gdx.input, a key pressed for a frame and a
	 * key held. The finger that pointer() moves is at x, y; any other rests at restX, restY.
	 */
	static final class TestInput extends MockInput {
		int x, y, key = -1, held = -1, finger, restX, restY;
		long time;

		@Override public int getX() { return getX(0); }
		@Override public int getX(int pointer) { return pointer == finger ? x : restX; }
		@Override public int getY() { return getY(0); }
		@Override public int getY(int pointer) { return pointer == finger ? y : restY; }
		@Override public long getCurrentEventTime() { return time; }
		@Override public boolean isKeyJustPressed(int key) { return key == this.key; }
		@Override public boolean isKeyPressed(int key) { return key == held; }
	}

	protected final TestInput input = new TestInput();
	protected Swypify app;

	@Before
	public void launchToMenu() {
		HeadlessGdx.init();
		HeadlessGdx.delta = 1 / 30f;
		Gdx.input = input;
		MathUtils.random.setSeed(7);
		Gdx.app.getPreferences("pref").clear();
		Gdx.app.getPreferences("pref").flush();
		launch();
	}

	protected void launch() {
		app = new Swypify(new DesktopBackend());
		app.create();
		app.resize(HeadlessGdx.WIDTH, HeadlessGdx.HEIGHT);
		frameUntil(() -> active() instanceof MenuScreen);
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++) app.render();
	}

	protected void frameUntil(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 4000);
			app.render();
		}
	}

	protected SceneScreen active() {
		return app.getScreenManager().getActiveScreen();
	}

	protected void key(int key) {
		input.key = key;
		app.render();
		input.key = -1;
	}

	protected static Vector2 centre(Actor actor) {
		return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
	}

	/** Sends one pointer event at stage coordinates; 0 down, 1 drag, 2 up. */
	protected void pointer(int kind, float x, float y, long nanos) {
		input.x = (int) x;
		input.y = HeadlessGdx.HEIGHT - (int) y;
		input.time += nanos;
		final Stage stage = app.getStage();
		if (kind == 0) stage.touchDown(input.x, input.y, input.finger, 0);
		else if (kind == 1) stage.touchDragged(input.x, input.y, input.finger);
		else stage.touchUp(input.x, input.y, input.finger, 0);
	}

	protected void tap(Actor actor) {
		final Vector2 c = centre(actor);
		pointer(0, c.x, c.y, 1000000);
		pointer(2, c.x, c.y, 1000000);
	}

	/** Drags across the given part of the block in its arrow's direction, in ten steps. */
	protected void swipe(SwypeBlock block, float part, long stepNanos) {
		final Direction direction = this.<SwypeDirection> get(block, "direction").direction;
		final float length = part * (direction.isHorizontal() ? block.getWidth() : block.getHeight()) / 10;
		final float dx = direction == Direction.Left ? -length : direction == Direction.Right ? length : 0;
		final float dy = direction == Direction.Down ? -length : direction == Direction.Up ? length : 0;
		final Vector2 c = centre(block);
		pointer(0, c.x, c.y, stepNanos);
		for (int i = 1; i <= 10; i++) pointer(1, c.x + dx * i, c.y + dy * i, stepNanos);
		pointer(2, c.x + dx * 10, c.y + dy * 10, stepNanos);
	}

	/** From the menu: play, pick the shown character, wait for the round. */
	protected GameScreen startRound() {
		final Actor play = get(active(), "playButton");
		frameUntil(play::isTouchable);
		tap(play);
		frames(20);
		tap(get(active(), "characterBackground"));
		frames(20);
		return (GameScreen) active();
	}

	/** A block mid-screen that a touch on its centre reaches. */
	protected SwypeBlock blockInReach(GameScreen game) {
		for (Actor row : this.<SwypeContainer> get(game, "swypeContainer").getContainer().getChildren()) {
			for (Actor actor : ((Group) row).getChildren()) {
				if (!(actor instanceof SwypeBlock) || ((SwypeBlock) actor).isDisabled()) continue;
				final Vector2 c = centre(actor);
				if (c.y > 250 && c.y < 550 && app.getStage().hit(c.x, c.y, true) == ((SwypeBlock) actor).getSwypeActor()) {
					return (SwypeBlock) actor;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	protected <T> T get(Object owner, String name) {
		try {
			for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (field.getName().equals(name)) {
						field.setAccessible(true);
						return (T) field.get(owner);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
