/*
 * Acts as the app entry point. On launch it enables logging, starts the Google Analytics session,
 * creates the shared Spine SkeletonRenderer and activates the loading screen. The screen pool
 * registers only the loading screen's creator. On dispose it logs an exit event and ends the
 * analytics session after the base disposal.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.pelmenex.x.App;
import com.pelmenex.x.debug.Log;
import com.pelmenex.x.interfaces.BackendInterface;
import com.pelmenex.x.screen.ComplexSceneScreenManager;
import com.pelmenex.x.screen.ScreenPool;

public class Swypify extends App{

    private SkeletonRenderer skeletonRenderer;

    public Swypify(BackendInterface backend) {
        super(backend);
    }

    @Override
    public void launch(ComplexSceneScreenManager screenManager) {
        Log.setEnabled(true);

        getBackend().getGoogleAnalytics().start();
        this.skeletonRenderer = new SkeletonRenderer();
        screenManager.activate(LoadingScreen.class);
    }


    @Override
    public void dispose() {
        super.dispose();
        getBackend().getGoogleAnalytics().logEvent("Exit");
        getBackend().getGoogleAnalytics().end();
    }

    /**
     * Stays null until launch() has run.
     */
    public SkeletonRenderer getSkeletonRenderer() {
        return skeletonRenderer;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    protected SpriteBatch createSpriteBatch() {
        // The batch holds up to 1000 sprites per flush.
        return new SpriteBatch(1000);
    }

    @Override
    protected ScreenPool createScreenPool() {
        ScreenPool pool= new ScreenPool();
        pool.registerType(new LoadingScreen.LoadingScreenCreator(this));
        return pool;
    }
}
