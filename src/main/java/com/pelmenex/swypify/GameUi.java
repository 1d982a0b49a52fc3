/*
 * Heads-up layer over the game: top bars with score and coin counts, a bottom bar with the song
 * name and next-song button, a pause button, the health bar and a tutorial hint. The constructor
 * builds and scales these actors from GameAssets once; setSize lays them out with the bottom row
 * raised by bannerHeight, which moveForBanner updates and reapplies. setCoins and setScore format
 * numbers through one reused StringBuilder that is cleared after each use. Only the pause and
 * next-song buttons accept touches.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pelmenex.x.libgdx.LabelExt;
import com.pelmenex.x.libgdx.TextureActor;

public class GameUi extends Group {

	private final TextureActor bottomBar = new TextureActor();
	private final TextureActor topBarLeft = new TextureActor();
	private final TextureActor topBarRight = new TextureActor();
	private final TextureActor scoreIcon = new TextureActor();
	private final TextureActor coinIcon = new TextureActor();
	private final TextureActor nextSongButton = new TextureActor();
	private final TextureActor pauseButton = new TextureActor();
	private final TextureActor tutorialText = new TextureActor();
	private final SharedData sharedData;
	private final HealthBar healthBar;
	private final LabelExt scoreText;
	private final LabelExt coinsText;
	private final LabelExt songName;
	private float bannerHeight;

	public GameUi (final SharedData sharedData, final HealthBar healthBar) {
		super();
		this.sharedData = sharedData;
		this.healthBar = healthBar;
		final GameAssets assets = this.sharedData.getAssets();
		final float scale = this.sharedData.getScale();
		// create
		this.scoreText = new LabelExt("0", new Label.LabelStyle(assets.font, Color.WHITE));
		this.coinsText = new LabelExt("0", new Label.LabelStyle(assets.font, Color.WHITE));
		// This text shows until setMusic is called, as GameScreen.onAdd does.
		this.songName = new LabelExt("THC-X\nTAM GDZIE WSKAZUJE DROGAWSKAZ", new Label.LabelStyle(assets.font, Color.WHITE));
		// Font sizes follow the screen scale, with the song name at half the size of the counters.
		this.scoreText.setFontScale(scale * 0.7f);
		this.coinsText.setFontScale(scale * 0.7f);
		this.songName.setFontScale(scale * 0.35f);
		this.tutorialText.setRegion(assets.tutorialText);
		// regions
		this.bottomBar.setRegion(assets.bottomBar);
		this.topBarLeft.setRegion(assets.topLeftBar);
		this.topBarRight.setRegion(assets.topRightBar);
		this.coinIcon.setRegion(assets.barCoinIcon);
		this.scoreIcon.setRegion(assets.scoreText);
		this.nextSongButton.setRegion(assets.nextSongButton);
		this.pauseButton.setRegion(assets.pauseButton);
		// scaling
		this.tutorialText.scaleSize(scale);
		this.bottomBar.scaleSize(scale);
		this.topBarLeft.scaleSize(scale);
		this.topBarRight.scaleSize(scale);
		this.coinIcon.scaleSize(scale);
		this.scoreIcon.scaleSize(scale);
		this.nextSongButton.scaleSize(scale);
		this.pauseButton.scaleSize(scale);
		// add
		this.addActor(this.bottomBar);
		this.addActor(this.topBarLeft);
		this.addActor(this.topBarRight);
		this.addActor(this.nextSongButton);
		this.addActor(this.coinIcon);
		this.addActor(this.scoreIcon);
		this.addActor(this.pauseButton);
		this.addActor(this.scoreText);
		this.addActor(this.coinsText);
		this.addActor(this.songName);
		this.addActor(healthBar);
		this.addActor(this.tutorialText);
		// listeners
		this.pauseButton.addListener(new GameTouchListener(assets.menuButton) {
			@Override
			public void touched () {
				// Routes through the screen manager's onBackKey rather than opening a screen
				// itself.
				sharedData.getApp().getScreenManager().onBackKey();
			}
		});
		this.nextSongButton.addListener(new GameTouchListener(assets.menuButton) {
			@Override
			public void touched () {
				// Stops any earlier spin and disables the button for the one-second spin,
				// re-enabling it when the spin ends, so taps during the spin do not skip songs
				// again.
				GameUi.this.nextSongButton.clearActions();
				GameUi.this.nextSongButton.setTouchable(Touchable.disabled);
				GameUi.this.nextSongButton.addAction(Actions.sequence(Actions.rotateBy(-360, 1, Interpolation.swingOut),
						Actions.touchable(Touchable.enabled)));
				// The title fades out over 0.25 s, is swapped for the new track's title, then
				// fades back in; clearing first drops any fade already running.
				GameUi.this.songName.clearActions();
				sharedData.getAssets().gameMusicPlayer.next();
				GameUi.this.songName.addAction(Actions.sequence(Actions.fadeOut(0.25f, Interpolation.circleOut), Actions.run(new Runnable() {
					@Override
					public void run () {
						GameUi.this.setMusic(sharedData.getAssets().gameMusicPlayer.getTitle());
					}
				}), Actions.fadeIn(0.25f, Interpolation.circleOut)));
			}
		});
		// origins
		this.nextSongButton.setOrigin(this.nextSongButton.getWidth() * 0.8f, this.nextSongButton.getHeight() * 0.8f);
		// touchables
		this.setTouchable(Touchable.childrenOnly);
		super.setTransform(false);
		this.bottomBar.setTouchable(Touchable.disabled);
		this.topBarLeft.setTouchable(Touchable.disabled);
		this.topBarRight.setTouchable(Touchable.disabled);
		this.coinIcon.setTouchable(Touchable.disabled);
		this.scoreIcon.setTouchable(Touchable.disabled);
		this.scoreText.setTouchable(Touchable.disabled);
		this.coinsText.setTouchable(Touchable.disabled);
		this.songName.setTouchable(Touchable.disabled);
		healthBar.setTouchable(Touchable.disabled);
		this.tutorialText.setTouchable(Touchable.disabled);
	}

	public void setMusic (final String name) {
		this.songName.setText(name);
	}

	public void setCoins (final int coins) {
		// The builder is shared with setScore; setting its length to 0 clears it for the next
		// call, and pack resizes the label to fit the new text.
		this.sb.append(coins);
		this.coinsText.setText(this.sb);
		this.sb.length = 0;
		this.coinsText.pack();
	}

	private final com.badlogic.gdx.utils.StringBuilder sb = new com.badlogic.gdx.utils.StringBuilder();

	/**
	 * Digits are appended least significant first, with a comma before the 4th, 7th and later
	 * digits, then reversed; 1234567 builds "765,432,1" and becomes "1,234,567". Zero is handled
	 * separately because the loop would append nothing, and a negative score leaves the label
	 * empty.
	 */
	public void setScore (int score) {
		if (score != 0) {
			int i = 1;
			while (score > 0) {
				final int digit = score % 10;
				// thousands separator before every third digit, digits are appended in reverse
				if (i > 1 && i % 3 == 1) {
					this.sb.append(',');
				}
				this.sb.append(digit);
				score /= 10;
				i++;
			}
			this.sb.reverse();
		} else {
			this.sb.append(0);
		}
		this.scoreText.setText(this.sb);
		this.sb.length = 0;
		this.scoreText.pack();
	}

	@Override
	public void act (final float delta) {
		super.act(delta);
	}

	/**
	 * While user.tutorialTimes is under 10, the hint blinks three times (0.75 s out, 0.75 s in)
	 * and then fades out; addActor brings it back if an earlier call removed it. Otherwise it is
	 * removed.
	 */
	public void begin () {
		if (this.sharedData.getUser().tutorialTimes < 10) {
			this.tutorialText.setVisible(true);
			this.addActor(this.tutorialText);
			this.tutorialText.clearActions();
			this.tutorialText.addAction(Actions.sequence(
					Actions.repeat(3, Actions.sequence(Actions.fadeOut(0.75f, Interpolation.circleOut), Actions.fadeIn(0.75f, Interpolation.circleOut))),
					Actions.fadeOut(0.75f, Interpolation.circleOut)));
		} else {
			this.tutorialText.clearActions();
			this.tutorialText.remove();
		}
	}

	/**
	 * Stores the height and reruns setSize at the current size to redo the layout.
	 */
	public void moveForBanner (final float bannerHeight) {
		this.bannerHeight = bannerHeight;
		this.setSize(this.getWidth(), this.getHeight());
	}

	@Override
	public void setSize (final float width, final float height) {
		// Labels are packed first so their heights are known before they are centred on their
		// icons.
		super.setSize(width, height);
		this.scoreText.pack();
		this.coinsText.pack();
		this.songName.pack();
		this.bottomBar.setY(this.bannerHeight);
		this.bottomBar.setWidth(width);
		this.topBarLeft.setY(height - this.topBarLeft.getHeight());
		// The right top bar stretches to fill the width left beside the left bar.
		this.topBarRight.setWidth(width - this.topBarLeft.getWidth());
		this.topBarRight.setPosition(width - this.topBarRight.getWidth(), height - this.topBarRight.getHeight());
		this.nextSongButton.setPosition(width - this.nextSongButton.getWidth(), this.bannerHeight);
		this.pauseButton.setPosition(this.pauseButton.getWidth() * 0.1f, height - this.pauseButton.getHeight());
		// Icons are centred at 25% and 66% of the width, 40% of the right bar's height below the
		// top.
		this.scoreIcon.setPosition(width * 0.25f - this.scoreIcon.getWidth() / 2, height - this.topBarRight.getHeight() * 0.4f - this.scoreIcon.getHeight() / 2);
		this.coinIcon.setPosition(width * 0.66f - this.coinIcon.getWidth() / 2, height - this.topBarRight.getHeight() * 0.4f - this.coinIcon.getHeight() / 2);
		this.scoreText.setPosition(this.scoreIcon.getX() + this.scoreIcon.getWidth() * 1.1f,
				this.scoreIcon.getY() + this.scoreIcon.getHeight() * 0.5f - this.scoreText.getHeight() * 0.5f);
		this.coinsText.setPosition(this.coinIcon.getX() + this.coinIcon.getWidth() * 1.25f,
				this.coinIcon.getY() + this.coinIcon.getHeight() * 0.5f - this.coinsText.getHeight() * 0.5f);
		this.songName.setPosition(this.pauseButton.getX(), this.bannerHeight);
		// The health bar sits directly on top of the bottom bar.
		this.healthBar.setPosition(0, this.bottomBar.getTop());
		this.tutorialText.setPosition(width / 2 - this.tutorialText.getWidth() / 2, this.topBarLeft.getY() - this.tutorialText.getHeight() * 1.4f);
	}

}
