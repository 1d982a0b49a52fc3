/*
 * Builds and runs the main menu scene. The constructor loads and scales every texture once, wires
 * the touch listeners and starts the endless wobble of the three bottom buttons. build() lays the
 * actors out from the current screen size and adds them in a fixed draw order. onAdd() resets and
 * replays the entrance animation each time the screen is shown, timed to start after
 * SlideUpTransition.Fast ends. The single user.music flag drives music, sounds and vibration
 * together, and a music button drawn at 0.5 alpha means off.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.interfaces.GooglePlayGamesInterface;
import com.pelmenex.x.libgdx.ParticleEffectActor;
import com.pelmenex.x.libgdx.TextureActor;
import com.pelmenex.x.screen.SceneScreen;
import com.pelmenex.x.screen.ScreenCreator;

public class MenuScreen extends SceneScreen {
    /**
     * Holds the bottom decoration and the three bottom buttons so onAdd can slide them in as one;
     * with transform off (set in the constructor) the children are drawn without a batch flush,
     * which holds up because the group is only moved, never rotated or scaled.
     */
    private final Group bottomButtons = new Group();
    private final TextureActor playButton = new TextureActor();
    private final TextureActor logo = new TextureActor();
    private final TextureActor musicButton = new TextureActor();
    private final TextureActor achievementsButton = new TextureActor();
    private final TextureActor leaderboardsButton = new TextureActor();
    private final TextureActor background = new TextureActor();
    private final TextureActor topDecoration = new TextureActor();
    private final TextureActor bottomDecoration = new TextureActor();
    private final TextureActor playDecoration = new TextureActor();
    private final TextureActor rateButton = new TextureActor();
    private final SharedData sharedData;
    private final ActorShaker shaker;
    private final ParticleEffectActor backgroundEffect;

    public MenuScreen(final SharedData sharedData) {
        this.sharedData = sharedData;
        final GameAssets assets = sharedData.getAssets();
        final float scale = sharedData.getScale();
        // Bound to this screen and used by onAdd to shake it when the play button lands.
        shaker = new ActorShaker(this);
        backgroundEffect = new ParticleEffectActor(assets.backgroundEffect);
        rateButton.setRegion(assets.rateButton);
        rateButton.scaleSize(scale);
        bottomButtons.setTransform(false);
        background.setRegion(assets.menuScreenBackground);
        topDecoration.setRegion(assets.menuTopDecoration);
        bottomDecoration.setRegion(assets.menuBottomDecoration);
        playDecoration.setRegion(assets.playButtonDecoration);
        // The top band is scaled 20% larger than the other elements.
        topDecoration.scaleSize(scale * 1.2f);
        bottomDecoration.scaleSize(scale);
        playDecoration.scaleSize(scale);
        // One stored flag sets all three channels, and the music listener toggles all three
        // together, so XAudio stays in step with the flag only if it starts from these values.
        XAudio.setMusicEnabled(assets.user.music);
        XAudio.setSoundsEnabled(assets.user.music);
        XAudio.setVibrationEnabled(assets.user.music);
        playButton.setRegion(assets.playText);
        playButton.scaleSize(scale);
        logo.setRegion(assets.logo);
        logo.scaleSize(scale);
        musicButton.setRegion(assets.musicButton);
        musicButton.scaleSize(scale);
        // Alpha 1 means on and 0.5 means off; the listener and onAdd apply the same rule.
        musicButton.getColor().a = assets.user.music ? 1 : 0.5f;
        achievementsButton.setRegion(assets.googlePlayButton);
        achievementsButton.scaleSize(scale);
        leaderboardsButton.setRegion(assets.leaderboardIcon);
        leaderboardsButton.scaleSize(scale);
        playButton.addListener(new GameTouchListener(assets.menuButton) {
            @Override
            public void touched() {
                // Forces the app to lay out again at the current window size before the character
                // screen slides in.
                sharedData.getApp().resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                sharedData.getApp().getScreenManager().activate(CharacterScreen.class, SlideUpTransition.Fast);
            }
        });
        musicButton.addListener(new GameTouchListener(assets.menuButton) {
            @Override
            public void touched() {
                // Flips the stored flag first, then toggles each channel, so the alpha below reads
                // the new value.
                assets.user.music = !assets.user.music;
                XAudio.toggleMusic(true);
                XAudio.toggleSounds();
                XAudio.toggleVibration();
                musicButton.getColor().a = assets.user.music ? 1 : 0.5f;
            }
        });
        achievementsButton.addListener(new GameTouchListener(assets.menuButton) {
            @Override
            public void touched() {
                final GooglePlayGamesInterface games = sharedData.getApp().getBackend().getGooglePlayGames();
                // If already signed in, the achievements open at once; otherwise they open from
                // the sign-in callback, so one tap covers both cases.
                if (games.isSignedIn()) {
                    games.showAchievements();
                } else {
                    games.signIn(new GooglePlayGamesInterface.GooglePlayGamesSignInListener() {
                        @Override
                        public void onSignedIn(GooglePlayGamesInterface googlePlayGames) {
                            games.showAchievements();
                        }
                    });
                }
            }
        });
        rateButton.addListener(new GameTouchListener(assets.menuButton) {
            @Override
            public void touched() {
                // Only Android takes the first URI; every other platform, desktop included, takes
                // the second.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    Gdx.net.openURI("market://details?id=com.example.app");
                } else {
                    Gdx.net.openURI("itms://itunes.com/app/examplestudio/exampleapp");
                }
            }
        });
        leaderboardsButton.addListener(new GameTouchListener(assets.menuButton) {
            @Override
            public void touched() {
                final GooglePlayGamesInterface games = sharedData.getApp().getBackend().getGooglePlayGames();
                if (games.isSignedIn()) {
                    games.showLeaderboards();
                } else {
                    games.signIn(new GooglePlayGamesInterface.GooglePlayGamesSignInListener() {
                        @Override
                        public void onSignedIn(GooglePlayGamesInterface googlePlayGames) {
                            games.showLeaderboards();
                        }
                    });
                }
            }
        });
        // Each button gets its own random period between 0.3 and 0.6 s, so the three wobble out of
        // phase.
        final float musicRotateTime = MathUtils.random(0.3f, 0.6f);
        final float achievementsRotateTime = MathUtils.random(0.3f, 0.6f);
        final float leaderboardsRotateTime = MathUtils.random(0.3f, 0.6f);
        // Rotates +5, then -10, then +5 degrees, a net of zero per cycle, so the angle stays
        // within 5 degrees of its start; for a time of 0.4 one cycle lasts 0.4 + 0.8 + 0.4 = 1.6
        // s.
        musicButton.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(5, musicRotateTime), Actions.rotateBy(-10, 2 * musicRotateTime), Actions.rotateBy(5, musicRotateTime))));
        achievementsButton.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(5, achievementsRotateTime), Actions.rotateBy(-10, 2 * achievementsRotateTime), Actions.rotateBy(5, achievementsRotateTime))));
        leaderboardsButton.addAction(Actions.forever(Actions.sequence(Actions.rotateBy(5, leaderboardsRotateTime), Actions.rotateBy(-10, 2 * leaderboardsRotateTime), Actions.rotateBy(5, leaderboardsRotateTime))));
        // A centred origin makes the rotation pivot around the middle; the size is already set by
        // scaleSize above.
        musicButton.setOrigin(musicButton.getWidth() / 2, musicButton.getHeight() / 2);
        achievementsButton.setOrigin(achievementsButton.getWidth() / 2, achievementsButton.getHeight() / 2);
        leaderboardsButton.setOrigin(leaderboardsButton.getWidth() / 2, leaderboardsButton.getHeight() / 2);
        bottomButtons.addActor(bottomDecoration);
        // The group takes the decoration's height, which onAdd uses to hide the group just below
        // the bottom edge.
        bottomButtons.setHeight(bottomDecoration.getHeight());
        bottomButtons.addActor(musicButton);
        bottomButtons.addActor(achievementsButton);
        bottomButtons.addActor(leaderboardsButton);
        // Centred origins make the entrance scale animations in onAdd grow and shrink around the
        // middle.
        playDecoration.setOrigin(playDecoration.getWidth() / 2, playDecoration.getHeight() / 2);
        playButton.setOrigin(playButton.getWidth() / 2, playButton.getHeight() / 2);
    }

    @Override
    public void back() {
        XAudio.playSound(sharedData.getAssets().backButton);
        // Back on the menu closes the whole application.
        Gdx.app.exit();
    }

    @Override
    public void onAdd() {
        super.onAdd();
        // Old actions are cleared first so showing the screen again does not stack a second
        // entrance on the first.
        bottomButtons.clearActions();
        // Starts one group height below the screen, then after the transition's duration slides to
        // y 0 over 0.5 s.
        bottomButtons.setY(-bottomButtons.getHeight());
        bottomButtons.addAction(Actions.delay(SlideUpTransition.Fast.getDuration(), Actions.moveTo(0, 0, 0.5f, Interpolation.exp10Out)));
        playButton.clearActions();
        // The play text starts invisible at double size and shrinks to 1; the decoration starts at
        // 0.8 and grows to 1.
        playButton.getColor().a = 0;
        playButton.setScale(2.0f);
        playDecoration.clearActions();
        playDecoration.getColor().a = 0;
        playDecoration.setScale(0.8f);
        // With transition duration d, the decoration appears at d + 0.15 s, the play text at d +
        // 0.35 s, the shake at d + 0.55 s and touch is re-enabled 0.4 s later, at d + 0.95 s.
        playDecoration.addAction(Actions.delay(SlideUpTransition.Fast.getDuration() + 0.15f, Actions.parallel(Actions.fadeIn(0.3f, Interpolation.circleOut), Actions.scaleTo(1, 1, 0.3f, Interpolation.circleOut))));
        // Taps are blocked until the entrance ends, so the game cannot start mid-animation.
        playButton.setTouchable(Touchable.disabled);
        playButton.addAction(Actions.delay(SlideUpTransition.Fast.getDuration() + 0.35f, Actions.parallel(Actions.fadeIn(0.3f, Interpolation.circleOut), Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut))));
        playButton.addAction(Actions.delay(SlideUpTransition.Fast.getDuration() + 0.55f, Actions.run(new Runnable() {
            @Override
            public void run() {
                shaker.startShake(0.3f, 0.02f);
                // Touch is enabled only after the shake and the swing of the scale have had time
                // to settle.
                playButton.addAction(Actions.delay(0.4f, Actions.touchable(Touchable.enabled)));
            }
        })));
        final GameAssets assets = sharedData.getAssets();
        assets.menuMusic.setLooping(true);
        XAudio.playMusic(assets.menuMusic, true);
        // Refreshed on every show, because the pause screen can flip the same shared flag while
        // the menu is hidden.
        musicButton.getColor().a = assets.user.music ? 1 : 0.5f;
        // On iOS only, a sign-in is requested each time the menu is shown, with a callback that
        // does nothing.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            sharedData.getApp().getBackend().getGooglePlayGames().signIn(new GooglePlayGamesInterface.GooglePlayGamesSignInListener() {
                @Override
                public void onSignedIn(GooglePlayGamesInterface googlePlayGames) {

                }
            });
        }
    }

    @Override
    public void build() {
        // Removes the previous children so a rebuild, for example on resize, does not add each
        // actor twice.
        clearChildren();
        // Screen size
        final float width = getWidth();
        final float height = getHeight();
        // Background
        background.setSize(width * 1.02f, height * 1.02f);
        background.setPosition(width / 2 - background.getWidth() / 2, height / 2 - background.getHeight() / 2);
        // Top fill
        topDecoration.setWidth(width);
        // Button fill
        bottomButtons.setWidth(width);
        // Only the widths are stretched; the heights stay as set by scaleSize in the constructor.
        bottomDecoration.setWidth(width);
        // Positioning
        topDecoration.setY(height - topDecoration.getHeight());
        bottomDecoration.setY(0);
        // The decoration's bottom sits 0.8 of its height below mid-screen, so its top is 0.2 of
        // its height above the middle.
        playDecoration.setPosition(0, height * 0.5f - playDecoration.getHeight() * 0.8f);
        // The play text is centred on the decoration.
        playButton.setPosition(playDecoration.getX() + playDecoration.getWidth() / 2 - playButton.getWidth() / 2, playDecoration.getY() + playDecoration.getHeight() * 0.5f - playButton.getHeight() / 2);
        logo.setPosition(width / 2 - logo.getWidth() / 2, topDecoration.getY() + topDecoration.getHeight() / 2 - logo.getHeight() / 2);
        // Keeps the logo's top from going past the top of the screen when the top band is short.
        if (logo.getTop() > height) {
            logo.setY(height - logo.getHeight());
        }
        // The buttons sit at a quarter, half and three quarters of the width; their y is relative
        // to the bottomButtons group, which onAdd slides up.
        achievementsButton.setPosition(width / 2 - achievementsButton.getWidth() / 2, height * 0.05f);
        musicButton.setPosition(width * 0.25f - musicButton.getWidth() / 2, height * 0.05f);
        leaderboardsButton.setPosition(width * 0.75f - leaderboardsButton.getWidth() / 2, height * 0.05f);
        backgroundEffect.setPosition(width / 2, height / 2);
        // Top-right corner, with a margin of 10% of the button's own size.
        rateButton.setPosition(width - rateButton.getWidth() * 1.1f, height - rateButton.getHeight() * 1.1f);
        // Adding order is drawing order: the background goes first and the particle effect is
        // drawn over everything.
        addActor(background);
        addActor(topDecoration);
        addActor(playDecoration);
        addActor(playButton);
        addActor(bottomButtons);
        addActor(logo);
        addActor(rateButton);
        addActor(backgroundEffect);
    }

    @Override
    public void dispose() {
        // Disposing of a menu screen disposes of the whole shared asset set.
        sharedData.getAssets().dispose();
    }

    /**
     * Lets the screen manager build a menu screen that shares the app's SharedData.
     */
    public static class MenuScreenCreator implements ScreenCreator<MenuScreen> {
        private final SharedData sharedData;

        public MenuScreenCreator(SharedData sharedData) {
            this.sharedData = sharedData;
        }

        @Override
        public Class<MenuScreen> getType() {
            return MenuScreen.class;
        }

        @Override
        public MenuScreen createNew() {
            return new MenuScreen(sharedData);
        }
    }
}
