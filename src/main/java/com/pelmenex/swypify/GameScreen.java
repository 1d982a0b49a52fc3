/*
 * Runs one round of play. The constructor wires the shared pieces (health bar, score label,
 * difficulty, swipe container, character) to each other and to this screen, build lays them out
 * inside gameContainer, and act scrolls the background, checks collisions and times the banner ad
 * on each unpaused frame. HealthBar calls onEnd when health reaches zero; onEnd records score,
 * stars and themes into assets.game, locks the screen manager and schedules the results screen 2.2
 * seconds later. The resetOnResume flag set there makes the next onTop reset the round, rebuild
 * and restart the music, while onRemove stops music, drops pending actions, unlocks and resets.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.debug.Log;
import com.pelmenex.x.libgdx.ParticleEffectActor;
import com.pelmenex.x.libgdx.ParticleEffectUtils;
import com.pelmenex.x.libgdx.TextureActor;
import com.pelmenex.x.screen.SceneScreen;
import com.pelmenex.x.screen.ScreenCreator;
import com.pelmenex.x.utils.XUtils;

public class GameScreen extends SceneScreen {

	/**
	 * Builds a new GameScreen bound to the SharedData passed in here; getType reports the class it
	 * produces.
	 */
	public static final class GameScreenCreator implements ScreenCreator<GameScreen> {

		private final SharedData sharedData;

		public GameScreenCreator (final SharedData sharedData) {
			super();
			this.sharedData = sharedData;
		}

		@Override
		public GameScreen createNew () {
			return new GameScreen(this.sharedData);
		}

		@Override
		public Class<GameScreen> getType () {
			return GameScreen.class;
		}

	}

	/**
	 * Added to gameContainer in build, and reset clears its actions at the start of each new
	 * round.
	 */
	public Actor actionContainer = new Actor();

	private GameContainer gameContainer = new GameContainer();
	private final GameAssets assets;
	private final TextureActor background;
	private ParticleEffectActor backgroundEffect;
	private Message message;
	private HealthBar healthBar;
	private GameUi gameUi;
	private Difficulty difficulty;
	private ScoreLabel scoreLabel;
	private Character character;
	private CoinLabel coinLabel;
	private SwypeContainer swypeContainer;
	private DesktopController controller;
	private MovingPattern movingPattern;
	private Group container = new Group();
	private final Swypify app;
	private GameTheme currentTheme;
	private boolean ended;
	private final SharedData sharedData;
	private boolean resetOnResume;
	/**
	 * Runs 2.2 s after onEnd: it first releases the screen-manager lock that onEnd took, then
	 * opens ResultsScreen over this screen.
	 */
	private Runnable runActivateResult = new Runnable() {
		@Override
		public void run () {
			app.getScreenManager().unlock();
			app.getScreenManager().activateOnTop(ResultsScreen.class, PopInTransition.Fast);
		}
	};
	/**
	 * Set only by the ad-load callback; until it is true, act neither shows the banner nor moves
	 * the UI for it.
	 */
	private boolean bannerLoaded;
	/**
	 * Scrolling stays off through the first build and is on from the second. onRemove clears
	 * movePattern but not movePatternSkipped, so every later build turns scrolling on at once.
	 */
	private boolean movePattern;
	private boolean movePatternSkipped = false;
	/**
	 * Accumulates only while the banner is loaded and is never reset, so once it passes 0.2 s,
	 * moveForBanner runs on every later unpaused frame.
	 */
	private float bannerAlignStateTime = 0;
	/**
	 * onAdd sets this to 10, so the first frame with a loaded banner passes the 2 s threshold and
	 * shows it at once; after that it shows every 2 s.
	 */
	private float bannerShowStateTime = 0;

	public GameScreen (final SharedData sharedData) {
		if (sharedData == null) {
			throw new IllegalArgumentException("sharedData cannot be null.");
		}
		this.sharedData = sharedData;
		// assets
		this.app = sharedData.getApp();
		this.assets = sharedData.getAssets();
		// create actors
		this.background = new TextureActor(assets.block);
		this.backgroundEffect = new ParticleEffectActor(assets.backgroundEffect);
		this.message = new Message(sharedData);
		// The health bar gets this screen so that the last hit can call onEnd.
		this.healthBar = new HealthBar(assets, this.message, this, app.getScaleResolver().getScale());
		this.gameUi = new GameUi(sharedData, this.healthBar);
		// Message is placed inside the UI group, which in turn had to be built after the health
		// bar it holds.
		this.message.setContainer(this.gameUi);
		this.difficulty = new Difficulty();
		this.scoreLabel = new ScoreLabel(this.difficulty, this.gameUi);
		// Difficulty and ScoreLabel refer to each other, so one link has to be set after both
		// exist.
		this.difficulty.setScoreLabel(this.scoreLabel);
		// create other actors
		this.character = new Character(app.getSkeletonRenderer(), assets);
		this.coinLabel = new CoinLabel(sharedData, this.gameUi);
		this.swypeContainer = new SwypeContainer(sharedData, this.scoreLabel, this.healthBar, this.difficulty, this.gameContainer, this,
				this.message, this.character, this.coinLabel);
		this.controller = new DesktopController(this.character);
		this.healthBar.setCharacter(character);
		this.movingPattern = new MovingPattern(assets.pattern, null, app.getScaleResolver().getScale());
		// Loading is asynchronous; the callback only flips bannerLoaded, which act polls.
		this.app.getBackend().getAdmob().loadAd(new Runnable() {
			@Override
			public void run () {
				bannerLoaded = true;
			}
		});
	}

	public void onEnd () {
		this.ended = true;
		this.assets.game.comment = "Great!";
		// The cast drops any fraction. Stars follow the thresholds below: 6000 gives 2 stars and
		// "Not Bad!", and 0 sets no stars here and keeps "Great!".
		this.assets.game.score = (int) this.scoreLabel.getScore();
		if (this.assets.game.score > 20000) {
			this.assets.game.stars = 3;
			this.assets.game.comment = "Great!";
		} else if (this.assets.game.score > 5000) {
			this.assets.game.stars = 2;
			this.assets.game.comment = "Not Bad!";
		} else if (this.assets.game.score > 0) {
			this.assets.game.stars = 1;
			this.assets.game.comment = "Try Harder";
		}
		// Stops the blocks, dims the music and clears the items so nothing moves or collides
		// during the delay before the results.
		this.swypeContainer.setMove(false);
		this.assets.gameMusicPlayer.setVolume(0.1f);
		this.assets.user.recentScore = this.assets.game.score;
		this.assets.game.endingTheme = this.currentTheme;
		this.swypeContainer.resetItems();
		// The lock is held until runActivateResult or onRemove releases it.
		this.app.getScreenManager().lock();
		this.addAction(Actions.delay(2.2f, Actions.run(this.runActivateResult)));
		this.resetOnResume = true;
	}

	@Override
	public void onAdd () {
		super.onAdd();
		this.bannerShowStateTime = 10;
		this.assets.menuMusic.stop();
		XAudio.removeMusic(this.assets.menuMusic);
		this.assets.gameMusicPlayer.begin();
		this.gameUi.setMusic(this.assets.gameMusicPlayer.getTitle());
		if (this.assets.user.theme.Char.startSound != null) {
			XAudio.playSound(this.assets.user.theme.Char.startSound);
		}
		this.applyTheme(this.assets.user.theme, true);
		this.assets.game.startingTheme = this.assets.user.theme;
		this.gameUi.setCoins(this.sharedData.getAssets().user.coins);
		this.gameUi.setScore(0);
		this.gameUi.begin();
		this.app.getBackend().getAdmob().requestInterstitial();
	}

	/**
	 * Background and effect colours are reset to black and white on every call, so only the
	 * pattern and the character (at half the resolver scale) change with the theme.
	 */
	public void applyTheme (final GameTheme theme, final boolean fast) {
		this.background.setColor(Color.BLACK);
		this.movingPattern.setPattern(theme.backgroundPattern);
		ParticleEffectUtils.setColor(this.assets.glowEffect, Color.WHITE);
		ParticleEffectUtils.setColor(this.assets.explosionEffect, Color.WHITE);
		ParticleEffectUtils.setColor(this.assets.hitEffect, Color.WHITE);
		this.character.setChar(theme.Char, this.app.getScaleResolver().getScale() * 0.5f, this.assets.charShadow);
		this.currentTheme = theme;
	}

	@Override
	public void build () {
		this.clearChildren();
		final float width = this.getWidth();
		final float height = this.getHeight();
		// layouting
		if (this.movePatternSkipped) {
			this.movePattern = true;
		} else {
			this.movePatternSkipped = true;
		}
		this.gameUi.setSize(width, height);
		this.gameContainer.setSize(width, height);
		this.background.setSize(width, height);
		this.swypeContainer.setSize(width, height);
		// Centres the character by its scaled width, e.g. width 480, character width 100 and
		// scaleX 0.5 give x = 240 - 25 = 215, and places it two unscaled heights below the top.
		this.character.setPosition(width / 2 - this.character.getWidth() * this.character.getScaleX() / 2, height - this.character.getHeight() * 2);
		this.movingPattern.reset();
		this.movingPattern.setPosition(0, 0);
		this.movingPattern.setSize(width, height);
		// adding actors
		this.gameContainer.addActor(this.difficulty);
		this.gameContainer.addActor(this.background);
		this.gameContainer.addActor(this.movingPattern);
		this.gameContainer.addActor(this.character);
		this.gameContainer.addActor(this.swypeContainer);
		// The effect lives inside container, so moving the container scrolls the effect with it.
		this.container.addActor(this.backgroundEffect);
		this.gameContainer.addActor(this.container);
		this.gameContainer.addActor(this.controller);
		this.gameContainer.addActor(this.actionContainer);
		this.backgroundEffect.setX(width / 2);
		this.addActor(this.gameContainer);
		this.addActor(this.gameUi);
	}

	private void placeEffects () {
		final Vector2 point = Pools.obtain(Vector2.class);
		this.character.localToAscendantCoordinates(this, this.character.parentToLocalCoordinates(point.set((this.character.getX()
				+ this.character.getWidth() / 2), (this.character.getY() + this.character.getHeight() / 2))));
		// Scrolls at twice the difficulty speed per second, e.g. 100 px/s at a 1/60 s frame moves
		// the pattern and container about 3.33 px.
		if (!this.ended && this.movePattern) {
			this.movingPattern.move(this.difficulty.pixelsPerSecond * Gdx.graphics.getDeltaTime() * 2);
			this.container.moveBy(0, this.difficulty.pixelsPerSecond * Gdx.graphics.getDeltaTime() * 2);
		}
		// Offsets the container's movement so the effect stays at mid-screen height.
		this.backgroundEffect.setY(-this.container.getY() + this.getHeight() / 2);
		Pools.free(point);
	}

	@Override
	public void act (final float delta) {
		super.act(delta);
		if (!this.gameContainer.paused) {
			this.placeEffects();
			// collisions
			if (this.swypeContainer != null && this.character.hasParent()) {
				this.swypeContainer.collide(this.character);
			}
			// admob
			if (this.bannerLoaded) {
				this.bannerShowStateTime += delta;
				if (this.bannerShowStateTime >= 2) {
					this.app.getBackend().getAdmob().show(null);
					this.bannerShowStateTime = 0;
					Log.trace(this, "Shown");
				}
				this.bannerAlignStateTime += delta;
				if (this.bannerAlignStateTime >= 0.2f) {
					this.gameUi.moveForBanner(this.app.getBackend().getAdmob().getBannerHeight());
				}
			}
		}
	}

	@Override
	public void back () {
		this.app.getScreenManager().activateOnTop(PauseScreen.class, PopInTransition.Fast);
	}

	@Override
	public void onCovered () {
		super.onCovered();
		Log.trace(this, "Hidden");
		this.gameContainer.pause();
		this.assets.gameMusicPlayer.setVolume(0.1f);
	}

	@Override
	public void onRemove () {
		// Stops the music and resets the round, so the next onAdd starts from a fresh state.
		super.onRemove();
		this.movePattern = false;
		this.assets.gameMusicPlayer.stop();
		// A round that ended while the screen was leaving no longer opens its results or keeps
		// the lock taken in onEnd.
		this.clearActions();
		this.app.getScreenManager().unlock();
		this.reset();
	}

	public boolean isPlaying () {
		// True while the character is in the scene graph.
		return this.character.hasParent();
	}

	/**
	 * Restores every round component, re-inserts the character and re-centres the background
	 * effect.
	 */
	private void reset () {
		this.app.getBackend().getAdmob().requestInterstitial();
		this.ended = false;
		this.actionContainer.clearActions();
		this.assets.game.reset();
		this.difficulty.reset();
		this.scoreLabel.reset();
		this.healthBar.reset();
		this.swypeContainer.reset();
		this.movingPattern.reset();
		this.coinLabel.reset();
		// A character that died goes back in its place, over the pattern and under the blocks
		// (addActor would append it after them).
		this.gameContainer.addActorAfter(this.movingPattern, this.character);
		// backgroundEffect
		final Vector2 point = Pools.obtain(Vector2.class);
		this.backgroundEffect
				.localToParentCoordinates(XUtils.Instance.Scene.ascendantToLocalCoordinates(this.backgroundEffect, this, point.set(0, this.getHeight() / 2)));
		this.movingPattern.move(-(point.y - this.backgroundEffect.getY()) / 2);
		this.backgroundEffect.setY(point.y);
		Pools.free(point);
		this.placeEffects();
		this.resetOnResume = false;
		this.applyTheme(this.assets.user.theme, true);
		this.assets.game.startingTheme = this.assets.user.theme;
	}

	@Override
	public void pause () {
		super.pause();
		if (this.app.getScreenManager().getActiveScreen() == this) {
			this.back();
		}
	}

	@Override
	public void onTop () {
		super.onTop();
		this.gameContainer.resume();
		this.assets.gameMusicPlayer.resume();
		this.assets.gameMusicPlayer.setVolume(0.5f);
		if (this.resetOnResume) {
			this.app.getBackend().getGoogleAnalytics().logEvent("The game has started.");
			this.reset();
			// The character died in the last round; reset put it back in its place, and building
			// re-centres it.
			this.build();
			this.assets.gameMusicPlayer.begin();
			this.gameUi.setMusic(this.assets.gameMusicPlayer.getTitle());
			this.gameUi.begin();
		}
	}

	public GameContainer getContainer () {
		return this.gameContainer;
	}

	@Override
	public void dispose () {
		this.assets.dispose();
	}

}
