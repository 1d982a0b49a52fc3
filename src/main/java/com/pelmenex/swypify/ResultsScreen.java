/*
 * Shows the end-of-run results over a darkened backdrop: a comment, the score, a coin total that
 * counts up, up to three earned stars, and buttons to replay, exit to the menu, or open Google
 * Play Games achievements and leaderboards. The constructor builds every actor and listener once.
 * build lays them out from the current size and leaves the bottom banner strip free. onAdd calls
 * uploadResult, which fills in the latest game's figures, credits the coins, posts scores and
 * achievements when signed in, and saves the user. The StringBuilder sb is shared by uploadResult
 * and the coin animation, and it is emptied after every use.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.StringBuilder;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.interfaces.BackendInterface;
import com.pelmenex.x.interfaces.GooglePlayGamesInterface;
import com.pelmenex.x.libgdx.LabelExt;
import com.pelmenex.x.libgdx.TextureActor;
import com.pelmenex.x.screen.SceneScreen;
import com.pelmenex.x.screen.ScreenCreator;

public class ResultsScreen extends SceneScreen {
	
	/**
	 * Factory that gives the screen manager new ResultsScreen instances, each one sharing the
	 * SharedData passed in here.
	 */
	public static class ResultsScreenCreator implements ScreenCreator<ResultsScreen> {

		private final SharedData sharedData;
		
		public ResultsScreenCreator(SharedData sharedData) {
			this.sharedData = sharedData;
		}

		@Override
		public Class<ResultsScreen> getType() {
			return ResultsScreen.class;
		}

		@Override
		public ResultsScreen createNew() {
			return new ResultsScreen(sharedData);
		}
		
	}
	
	private final TextureActor blocker = new TextureActor();
	private final TextureActor coinIcon = new TextureActor();
	private final LabelExt coins;
	private final LabelExt commentLabel;
	private final LabelExt scoreLabel;
	/**
	 * Index 1 is the middle star, which uploadResult scales to 2.0 while the outer two go to 1.0.
	 */
	private final TextureActor[] stars = new TextureActor[3];
	private final TextureActor playAgainButton = new TextureActor();
	private final TextureActor exitButton = new TextureActor();
	private final TextureActor leaderboardButton = new TextureActor();
	private final TextureActor achievementsButton = new TextureActor();
	private final StringBuilder sb = new StringBuilder();
	private final SharedData sharedData;
	
	public ResultsScreen(SharedData sharedData) {
		this.sharedData = sharedData;
		
		final GameAssets assets = sharedData.getAssets();
		final float scale = sharedData.getScale();
		
		// Darken background
		blocker.setRegion(assets.block);
		// Black at 60% alpha tints the block region, so the game behind stays visible but dimmed.
		blocker.setColor(new Color(0.0f, 0.0f, 0.0f, 0.6f));
		
		coinIcon.setRegion(assets.coinIcon);
		coinIcon.scaleSize(sharedData.getScale());
		
		coins = new LabelExt("0", new Label.LabelStyle(assets.font, Color.valueOf("ffd800")));
		commentLabel = new LabelExt("0", new Label.LabelStyle(assets.font, new Color(1f, 1f, 1f, 1f)));
		scoreLabel = new LabelExt("0", new Label.LabelStyle(assets.font, new Color(1f, 1f, 1f, 1f)));
		
		commentLabel.setFontScale(0.7f);
		
		// All three stars use the same region; earned and unearned stars differ only by the alpha
		// that uploadResult sets.
		stars[0] = new TextureActor(assets.rateButton);
		stars[1] = new TextureActor(assets.rateButton);
		stars[2] = new TextureActor(assets.rateButton);
		
		// Scale stars
		for (TextureActor star : stars) {
			star.scaleSize(scale);
			// The centre origin makes the later scale-in and wobble pivot on each star's middle
			// rather than its corner.
			star.setOrigin(star.getWidth() / 2f, star.getHeight() / 2f);
		}

		playAgainButton.setRegion(assets.againButton);
		playAgainButton.scaleSize(scale);

		exitButton.setRegion(assets.exitButton);
		exitButton.scaleSize(scale);
		
		playAgainButton.addListener(new GameTouchListener(assets.menuButton) {

			@Override
			public void touched() {

				if (assets.user.theme.Char.startSound != null) {
					XAudio.playSound(assets.user.theme.Char.startSound);
				}
				
				// Unlike exitResults, this only pops this screen and does not activate the menu,
				// so whatever screen lies beneath becomes active again.
				sharedData.getApp().getScreenManager().popActive();
			}
		});

		exitButton.addListener(new GameTouchListener(assets.backButton) {

			@Override
			public void touched() {
				// Hide ads
				sharedData.getApp().getBackend().getAdmob().hide();
				exitResults();
			}

		});
		
		achievementsButton.setRegion(assets.googlePlayButton);
		achievementsButton.scaleSize(scale);
		
		leaderboardButton.setRegion(assets.leaderboardIcon);
		leaderboardButton.scaleSize(scale);
		
		achievementsButton.addListener(new GameTouchListener(assets.menuButton) {

			@Override
			public void touched() {
				final BackendInterface backend = sharedData.getApp().getBackend();
				
				if (backend.getGooglePlayGames().isSignedIn()) {
					// If already logged in, show achievements
					backend.getGooglePlayGames().showAchievements();
				} else {
					// Otherwise, sign in to google play
					backend.getGooglePlayGames().signIn(new GooglePlayGamesInterface.GooglePlayGamesSignInListener() {
						
						@Override
						public void onSignedIn(GooglePlayGamesInterface googlePlayGames) {
							backend.getGooglePlayGames().showAchievements();
						}
					});
				}
			}
			
		});
		
		leaderboardButton.addListener(new GameTouchListener(assets.menuButton) {

			@Override
			public void touched() {
				final BackendInterface backend = sharedData.getApp().getBackend();
				
				if (backend.getGooglePlayGames().isSignedIn()) {
					// If already logged in, show leaderboards
					backend.getGooglePlayGames().showLeaderboards();
				} else {
					// Otherwise, sign in to google play
					backend.getGooglePlayGames().signIn(new GooglePlayGamesInterface.GooglePlayGamesSignInListener() {
						
						@Override
						public void onSignedIn(GooglePlayGamesInterface googlePlayGames) {
							backend.getGooglePlayGames().showLeaderboards();
						}
					});
				}
			}
			
		});

		// Endless pulse that fades to 0.3 alpha over 0.7 s and back to full over 0.7 s, giving a
		// 1.4 s cycle.
		commentLabel.addAction(Actions.forever(Actions.sequence(
			Actions.alpha(0.3f, 0.7f, Interpolation.circleIn),
			Actions.fadeIn(0.7f, Interpolation.circleOut))));
	}
	
	@Override
	public void back() {
		XAudio.playSound(sharedData.getAssets().backButton);
		exitResults();
	}
	
	/**
	 * Clear this screen, and activate to main menu.
	 */
	private void exitResults() {

		sharedData.getApp().getScreenManager().popActive();
		sharedData.getApp().getScreenManager().activate(MenuScreen.class, PopInTransition.Fast);
	}
	
	/**
	 * Set the text for the results stats and animate.
	 */
	private void uploadResult() {
		final Game game = sharedData.getAssets().game;
		
		// Set text
		commentLabel.setText(game.comment);
		commentLabel.setScale(0f);
		// The text is assembled in sb and the builder is cleared right after, so the coin
		// animation's updates start from an empty builder.
		sb.append("Score: ").append(game.score);
		scoreLabel.setText(sb);
		sb.setLength(0);
		
		// Hide stars until they scale in
		for (TextureActor star : stars) {
			star.setScale(0f);
		}
		
		// Clear any previous actions
		final int currentCoins = sharedData.getUser().coins;
		coins.setText("Coins: " + currentCoins);
		coins.clearActions();
		
		// Animate number of coins increasing
		FloatAction action = new FloatAction() {
			@Override
			public void update (float percent) {
				super.update(percent);
				
				sb.append("Coins: ");
				// percent runs from 0 to 1 over the 1 s duration. For example, a balance of 120
				// with 50 coins earned shows 120, then 145 at halfway, then 170.
				sb.append(currentCoins + (int)(game.coins * percent));
				coins.setText(sb);
				sb.setLength(0);
			}
		};
		
		action.setStart(0.0f);
		action.setEnd(1.0f);
		action.setDuration(1.0f);
		
		coins.addAction(action);
		
		// The credit is applied at once while the label is still counting, and the save at the end
		// stores the new total.
		sharedData.getUser().coins += game.coins;
		
		// Check stars
		for (int i = 0, ii = game.stars; i < ii; i++) {
			final float standardScale = (i == 1 ? 2.0f : 1.0f);
			
			// Clearing drops animations left from an earlier showing, and the rotation reset makes
			// the new wobble start level.
			stars[i].clearActions();
			stars[i].addAction(Actions.delay(0.9f + 0.3f * i, Actions.scaleTo(standardScale, standardScale, 0.3f, Interpolation.swingOut)));
			stars[i].getColor().a = 1.0f;
			stars[i].setRotation(0f);
			
			// The wobble turns +10, -20, then +10 degrees over 2 s and ends where it began, so the
			// endless loop never drifts.
			stars[i].addAction(Actions.forever(Actions.sequence(
				Actions.rotateBy(10.0f, 0.5f), Actions.rotateBy(-20.0f, 1.0f),
				Actions.rotateBy(10.0f, 0.5f))));
		}
		
		// The remaining stars get the same animation at 0.4 alpha, which marks them as not earned.
		for (int i = game.stars, ii = stars.length; i < ii; i++) {
			final float standardScale = (i == 1 ? 2.0f : 1.0f);
			
			stars[i].clearActions();
			stars[i].addAction(Actions.delay(0.9f + 0.3f * i, Actions.scaleTo(standardScale, standardScale, 0.3f, Interpolation.swingOut)));
			stars[i].getColor().a = 0.4f;
			stars[i].setRotation(0f);
			
			stars[i].addAction(Actions.forever(Actions.sequence(
				Actions.rotateBy(10.0f, 0.5f), Actions.rotateBy(-20.0f, 1.0f),
				Actions.rotateBy(10.0f, 0.5f))));
		}

		// Upload this score online through google play services
		final GooglePlayGamesInterface gpg = sharedData.getApp().getBackend().getGooglePlayGames();
		
		// Scores and achievements are sent only when already signed in; no sign-in is started from
		// here.
		if (gpg.isSignedIn()) {

			gpg.uploadScore("CgkI5sya6LofEAIQEA", game.score);
			// Distance is sent in tenths of the screen height. With a height of 1920 px each unit
			// is 192 px, so a distance of 9600 uploads 50.
			gpg.uploadScore("CgkI5sya6LofEAIQEg", (int)(game.distance / (Gdx.graphics.getHeight() / 10.0f)));
			gpg.uploadScore("CgkI5sya6LofEAIQEQ", game.coins);
			
			// Each threshold is checked on its own, so one run unlocks every achievement at or
			// below its score; for example, 30000 unlocks the 5000, 10000 and 25000 ones.
			if (game.score >= 5000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQAA");
			}
			
			if (game.score >= 10000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQAQ");
			}
			
			if (game.score >= 25000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQAg");
			}
			
			if (game.score >= 50000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQAw");
			}
			
			if (game.score >= 75000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQBA");
			}
			
			if (game.score >= 100000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQBQ");
			}
			
			if (game.score >= 250000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQBg");
			}
			
			if (game.score >= 500000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQBw");
			}
			
			if (game.score >= 1000000) {
				gpg.unlockAchievement("CgkI5sya6LofEAIQCA");
			}
		}
		
		// The save runs whether or not the player is signed in, so the credited coins are
		// persisted.
		sharedData.getUser().save();
	}
	
	@Override
	public void onAdd() {
		super.onAdd();
		
		// This runs each time the screen is added, so the results and the coin credit are applied
		// once per showing.
		uploadResult();
		
		// Show an interstitial in 1 second
		addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
			@Override
			public void run() {
				sharedData.getApp().getBackend().getAdmob().showInterstitial(null);
			}
		})));
	}

	@Override
	public void build() {
		// Build starts from an empty group because every actor is added again below.
		clearChildren();
		
		final float width = getWidth();
		/*
		 * Subtracts banner height to leave space for our bottom banner.
		 */
		final float height = getHeight() - sharedData.getApp().getBackend().getAdmob().getBannerHeight();
		// The gap between stars is 5% of the shorter side. For example, a width of 1080 and a
		// usable height of 1800 give a min of 1080 and a gap of 54. With 100 px stars,
		// totalStarWidth is 408 and the left edges fall at 336, 490 and 644, centred on 540.
		final float min = (width > height ? height : width);
		final float totalStarWidth = (min * 0.05f) * 2 + (stars[0].getWidth() * 3);
		// The stars are centred on height / 2, so starY is their top edge, and the coin row is
		// placed just above it.
		final float starY = height * 0.5f + stars[0].getHeight() / 2;
		final float starX = width / 2;
		
		for (int i = 0, ii = stars.length; i < ii; i++) {
			// Positions use unscaled widths; because the star origins are centred, the middle
			// star's 2.0 scale grows around its slot's centre.
			stars[i].setPosition(starX - totalStarWidth / 2 + (min * 0.05f + stars[i].getWidth()) * i, height * 0.5f - stars[i].getHeight() / 2);
			addActor(stars[i]);
		}
		
		blocker.setSize(width, height);
		
		// Play again is centred 1.25 of its own height below the middle star's bottom edge, and
		// exit goes one more row down at three quarters of the width.
		playAgainButton.setPosition(width / 2 - playAgainButton.getWidth() / 2, stars[1].getY() 
			- playAgainButton.getHeight() * 1.25f);

		exitButton.setPosition(width * 0.75f - exitButton.getWidth() / 2, playAgainButton.getY() 
			- exitButton.getHeight() * 1.25f);
		
		// This restores the comment to full scale and centres its origin on the packed size, so
		// the label pivots on its middle.
		commentLabel.setScale(1.0f);
		commentLabel.pack();
		commentLabel.setOrigin(commentLabel.getWidth() / 2, commentLabel.getHeight() / 2);
		scoreLabel.pack();
		scoreLabel.setOrigin(scoreLabel.getWidth() / 2, scoreLabel.getHeight() / 2);
		coins.pack();
		
		// The coin row is the icon, a gap of 10% of the icon width, and then the label, with the
		// whole row centred on width / 2.
		final float totalCoinWidth = coinIcon.getWidth() * 1.1f + coins.getWidth();
		coinIcon.setX(width / 2 - totalCoinWidth / 2);
		coins.setX(coinIcon.getX() + coinIcon.getWidth() * 1.1f);
		
		commentLabel.setX(width / 2 - commentLabel.getWidth() / 2);
		scoreLabel.setX(width / 2 - scoreLabel.getWidth() / 2);
		
		coins.setY(starY + coins.getHeight() * 0.25f);
		coinIcon.setY(coins.getY() + coins.getHeight() / 2 - coinIcon.getHeight() / 2);
		
		// The score sits half its height above the coin label and the comment sits directly on top
		// of the score, stacking the text above the stars.
		scoreLabel.setY(coins.getTop() + scoreLabel.getHeight() * 0.5f);
		commentLabel.setY(scoreLabel.getTop());

		// Leaderboard sits at a quarter of the width and achievements at half, both centred
		// vertically on the exit button's row.
		leaderboardButton.setPosition(width * 0.25f - leaderboardButton.getWidth() / 2,
			exitButton.getY() + exitButton.getHeight() / 2 - leaderboardButton.getHeight() / 2);
		achievementsButton.setPosition(width * 0.5f - achievementsButton.getWidth() / 2,
			exitButton.getY() + exitButton.getHeight() / 2 - achievementsButton.getHeight() / 2);
		
		// The blocker is added first so it is drawn beneath all the other actors.
		addActor(blocker);
		addActor(commentLabel);
		addActor(scoreLabel);
		
		for (TextureActor star : stars) {
			addActor(star);
		}
		
		addActor(stars[1]);
		addActor(playAgainButton);
		addActor(exitButton);
		addActor(leaderboardButton);
		addActor(achievementsButton);
		addActor(coinIcon);
		addActor(coins);
		
		/*
		 * Shifts all elements up, so that they are in the remaining space of the current screen, and not underneath
		 * the bottom banner area.
		 */
		setY(sharedData.getApp().getBackend().getAdmob().getBannerHeight());
		/*
		 * Resize blocker to encompass full screen. Eg. if bottom banner is 90 px, increase this by 90.
		 */
		blocker.setHeight(blocker.getHeight() + sharedData.getApp().getBackend().getAdmob().getBannerHeight());
		/*
		 * Shift blocker down so that it also covers the area behind the bottom banner.
		 */
		blocker.setY(-sharedData.getApp().getBackend().getAdmob().getBannerHeight());
	}
	
}
