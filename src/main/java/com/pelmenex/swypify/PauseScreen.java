/*
 * Pause overlay laid out above the ad banner: a dimming blocker, a resume text, and exit and music
 * buttons. Resume and back both pop this screen off the stack. Exit hides the banner, pops the
 * pause screen and activates the menu with a pop-in. The music button flips the same shared
 * user.music flag that the menu uses.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.Color;
import com.pelmenex.x.audio.XAudio;
import com.pelmenex.x.libgdx.TextureActor;
import com.pelmenex.x.screen.SceneScreen;
import com.pelmenex.x.screen.ScreenCreator;

public class PauseScreen extends SceneScreen {
    private final TextureActor musicButton = new TextureActor();
    private final TextureActor blocker = new TextureActor();
    private final TextureActor resumeButton = new TextureActor();
    private final TextureActor exitButton = new TextureActor();
    private final SharedData sharedData;

    public PauseScreen(final SharedData sharedData) {
        this.sharedData = sharedData;
        final GameAssets assets = sharedData.getAssets();
        final float scale = sharedData.getScale();
        musicButton.setRegion(assets.musicButton);
        // The music button is drawn 1.3 times larger here than on the menu.
        musicButton.scaleSize(scale * 1.3f);
        musicButton.getColor().a = assets.user.music ? 1 : 0.5f;
        blocker.setRegion(assets.block);
        // Black at 40% alpha dims the game behind the overlay.
        blocker.setColor(new Color(0, 0, 0, 0.4f));
        resumeButton.setRegion(assets.resumeText);
        resumeButton.scaleSize(scale * 1.5f);
        exitButton.setRegion(assets.exitButton);
        exitButton.scaleSize(scale);
        musicButton.addListener(new GameTouchListener(assets.menuButton) {
            @Override
            public void touched() {
                assets.user.music = !assets.user.music;
                XAudio.toggleMusic(true);
                // Besides toggling the channels, the game music player is paused directly.
                sharedData.getAssets().gameMusicPlayer.pause();
                XAudio.toggleSounds();
                XAudio.toggleVibration();
                musicButton.getColor().a = assets.user.music ? 1 : 0.5f;
            }
        });
        resumeButton.addListener(new GameTouchListener(assets.menuButton) {
            @Override
            public void touched() {
                sharedData.getApp().getScreenManager().popActive();
            }
        });
        exitButton.addListener(new GameTouchListener(assets.backButton) {
            @Override
            public void touched() {
                sharedData.getApp().getBackend().getAdmob().hide();
                // The pause screen is popped before the menu is activated.
                sharedData.getApp().getScreenManager().popActive();
                sharedData.getApp().getScreenManager().activate(MenuScreen.class, PopInTransition.Fast);
            }
        });
    }

    @Override
    public void onAdd() {
        super.onAdd();
        // Refreshed on each show, since the menu may have changed the flag.
        musicButton.getColor().a = sharedData.getAssets().user.music ? 1 : 0.5f;
    }

    @Override
    public void build() {
        clearChildren();
        final float width = getWidth();
        // Layout height excludes the banner, so everything is placed in the area above it.
        final float height = getHeight() - sharedData.getApp().getBackend().getAdmob().getBannerHeight();
        blocker.setSize(width, height);
        resumeButton.setPosition(width / 2 - resumeButton.getWidth() / 2, height / 2 - resumeButton.getHeight() / 2);
        // The exit button's top edge sits at a quarter of that height.
        exitButton.setY(height / 4 - exitButton.getHeight());
        // The music button is centred vertically on the exit button.
        musicButton.setY(exitButton.getY() + exitButton.getHeight() / 2 - musicButton.getHeight() / 2);
        // The row is the exit width plus twice the music width; music sits at its left end and
        // exit at its right, leaving a gap one music width wide. With exit 100, music 80 and width
        // 1000, music is at x 370 and exit at x 530.
        final float buttonsWidth = exitButton.getWidth() + musicButton.getWidth() * 2;
        musicButton.setX(width / 2 - buttonsWidth / 2);
        exitButton.setX(width / 2 - buttonsWidth / 2 + buttonsWidth - exitButton.getWidth());
        addActor(blocker);
        addActor(resumeButton);
        addActor(exitButton);
        addActor(musicButton);
        // Lifts the whole screen by the banner height; the blocker is then made taller and moved
        // down by the same amount, so it still covers the screen from its bottom edge.
        setY(sharedData.getApp().getBackend().getAdmob().getBannerHeight());
        blocker.setHeight(blocker.getHeight() + sharedData.getApp().getBackend().getAdmob().getBannerHeight());
        blocker.setY(-sharedData.getApp().getBackend().getAdmob().getBannerHeight());
    }

    @Override
    public void back() {
        sharedData.getApp().getScreenManager().popActive();
    }

    public static class PauseScreenCreator implements ScreenCreator<PauseScreen> {
        private final SharedData sharedData;

        public PauseScreenCreator(SharedData sharedData) {
            this.sharedData = sharedData;
        }

        @Override
        public Class<PauseScreen> getType() {
            return PauseScreen.class;
        }

        @Override
        public PauseScreen createNew() {
            return new PauseScreen(sharedData);
        }
    }
}
