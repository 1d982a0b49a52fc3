/*
 * Shows a background and an animated skeleton from a small atlas while loading work is spread over
 * later frames. act() counts frames, and after 15 it starts the intro music and the skeleton's
 * playback. When the music completes, one delayed action disposes it, and a second one loads the
 * game and block atlases, builds GameAssets and SharedData and registers the screen creators.
 * After that, 15 more act() calls pass before the loading atlas is disposed and MenuScreen is
 * activated.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.pelmenex.x.graphics.ScaleResolver;
import com.pelmenex.x.libgdx.TextureActor;
import com.pelmenex.x.playback.Playback;
import com.pelmenex.x.screen.SceneScreen;
import com.pelmenex.x.screen.ScreenCreator;
import com.pelmenex.x.screen.ScreenPool;
import com.pelmenex.x.spine.NewSkeletonActor;

public class LoadingScreen extends SceneScreen {

    private final Swypify app;

    /**
     * Advanced only while waitForDelta is set; reaching 15 such act() calls ends the screen.
     */
    private final LoopSkipper loopSkipper = new LoopSkipper(15);

    private Music introSound;

    private TextureAtlas loadingAtlas;

    private TextureActor background;

    private NewSkeletonActor gravy;

    /**
     * Counts every act() call since construction; the intro starts once it exceeds 15, that is, on
     * the 16th call.
     */
    private int skipped;

    /**
     * Set once game assets and screen creators are ready; cleared when the switch to the menu
     * happens.
     */
    private boolean waitForDelta;
    private boolean soundPlayed;

    public LoadingScreen(Swypify app) {
        super();
        // Checked before app is first used, so a null fails here with a clear message.
        if (app == null) {
            throw new IllegalArgumentException("app cannot be null.");
        }

        this.introSound = Gdx.audio.newMusic(Gdx.files.internal("data/music/Intro.mp3"));

        String comLocation = app.getScaleResolver().resolvePath("data/textures/", "/COM/COM.pack");
        loadingAtlas = new TextureAtlas(Gdx.files.internal(comLocation));
        background = new TextureActor(loadingAtlas.findRegion("bck"));
        SkeletonJson skeletonReader = new SkeletonJson(loadingAtlas);
        // The skeleton is scaled by the fixed XHDPI factor, the same one GameAssets receives,
        // while the atlas path is resolved for the device.
        skeletonReader.setScale(ScaleResolver.ResolutionType.XHDPI.getScale());
        SkeletonData gravyData = skeletonReader.readSkeletonData(Gdx.files.internal("data/animations/GBM_Gravy.json"));
        Animation gravyAnimation = gravyData.getAnimations().first();
        gravy = new NewSkeletonActor(app.getSkeletonRenderer());
        gravy.setAnimation(gravyAnimation);
        gravy.setSkeleton(new Skeleton(gravyData));
        gravy.getSkeleton().setToSetupPose();
        gravy.getSkeleton().updateWorldTransform();

        this.app = app;

        app.setBackgroundColor(Color.BLACK);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        skipped++;
        if (waitForDelta) {
            // Dispose and activate run once, because waitForDelta is cleared in the same step.
            if (loopSkipper.skip()) {
                // background and gravy draw from this atlas, so it is disposed only when leaving
                // the screen.
                loadingAtlas.dispose();
                waitForDelta = false;
                app.getScreenManager().activate(MenuScreen.class);
            }
        }
        // soundPlayed makes the intro and the loading chain start only once.
        if (skipped > 15 && !soundPlayed) {
            soundPlayed = true;
            // Loading is chained to the end of the intro: completion queues a 0.1 s delay that
            // disposes the music, which queues another 0.1 s delay that does the loading.
            introSound.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    addAction(Actions.delay(0.1F, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            introSound.dispose();
                            addAction(Actions.delay(0.1F, Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Atlas locations follow the resolver's resolution, while
                                    // GameAssets gets the fixed XHDPI scale and SharedData the
                                    // resolver's runtime scale.
                                    String blocksTexturesLocation = app.getScaleResolver().resolvePath("data/textures/", "/Blocks/Blocks.pack");
                                    String gameTexturesLocation = app.getScaleResolver().resolvePath("data/textures/", "/Game/Game.pack");
                                    TextureAtlas atlas = new TextureAtlas(gameTexturesLocation);
                                    TextureAtlas blocksAtlas = new TextureAtlas(blocksTexturesLocation);
                                    GameAssets gameAssets = new GameAssets(
                                            blocksAtlas,
                                            atlas,
                                            ScaleResolver.ResolutionType.XHDPI.getScale());

                                    SharedData sharedData = new SharedData(
                                            app,
                                            gameAssets,
                                            app.getScaleResolver().getScale(),
                                            app.getSkeletonRenderer(),
                                            gameAssets.user);

                                    // All five creators are registered with the same SharedData
                                    // before cacheAll() is called.
                                    ScreenPool screenPool = app.getScreenPool();
                                    screenPool.registerType(new MenuScreen.MenuScreenCreator(sharedData));
                                    screenPool.registerType(new PauseScreen.PauseScreenCreator(sharedData));
                                    screenPool.registerType(new ResultsScreen.ResultsScreenCreator(sharedData));
                                    screenPool.registerType(new GameScreen.GameScreenCreator(sharedData));
                                    screenPool.registerType(new CharacterScreen.CharacterScreenCreator(sharedData));
                                    screenPool.cacheAll();

                                    // Hands over to the frame countdown at the top of act().
                                    waitForDelta = true;
                                }
                            })));
                        }
                    })));
                }
            });
            introSound.play();
            gravy.setPlayback(new Playback());
        }
    }

    @Override
    public void build() {
        // Clearing first keeps repeated builds from adding the two actors twice; the background
        // fills the screen and gravy is placed at its centre.
        clearChildren();
        addActor(background);
        addActor(gravy);
        float width = getWidth(), height = getHeight();
        background.setSize(width, height);
        gravy.setPosition(width / 2, height / 2);
    }

    /**
     * Factory for the screen pool: getType is the key, and createNew builds a fresh LoadingScreen
     * for the stored app.
     */
    public static final class LoadingScreenCreator implements ScreenCreator<LoadingScreen> {

        private final Swypify app;

        public LoadingScreenCreator(Swypify app) {
            this.app = app;
        }

        @Override
        public LoadingScreen createNew() {
            return new LoadingScreen(app);
        }

        @Override
        public Class<LoadingScreen> getType() {
            return LoadingScreen.class;
        }
    }
}
