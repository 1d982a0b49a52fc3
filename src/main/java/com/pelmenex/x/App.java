package com.pelmenex.x;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.pelmenex.swypify.PerformanceLog;
import com.pelmenex.x.debug.Log;
import com.pelmenex.x.debug.PerformanceMonitor;
import com.pelmenex.x.graphics.ScaleResolver;
import com.pelmenex.x.input.HardwareButtonHandler;
import com.pelmenex.x.input.InputManager;
import com.pelmenex.x.interfaces.BackendInterface;
import com.pelmenex.x.libgdx.StageExt;
import com.pelmenex.x.screen.ComplexSceneScreenManager;
import com.pelmenex.x.screen.ScreenPool;

/**
 * Abstract application logic that prepares Game Loop and has already built-in management.
 * 
 * Use build-in @{screenPool} to get proper instances of the Screens you declared to make
 * application logic work! {@link #createScreenPool()}
 * 
 * Also, provide own implementation of {@link #launch(ComplexSceneScreenManager)} to properly launch (preferably) splash screen.
 * 
 * Use standard {@link SpriteBatch}.
 */
public abstract class App implements ApplicationListener, HardwareButtonHandler.HardwareButtonListener {

	/* Main elements of the application. */
	private ComplexSceneScreenManager screenManager;
	private ScreenPool screenPool;
	private InputManager inputManager;
	private StageExt stage;
	private SpriteBatch spriteBatch;
	private ScaleResolver scaleResolver;
	
	/* Diagnostic stats. */
	private PerformanceLog performanceLog;
	private PerformanceMonitor performanceMonitor;
	private BitmapFont defaultFont;
	
	/* Game loop related. */
	private final Color backgroundColor = new Color(0, 0, 0, 1);
	
	/* Backend for the interface elements. */
	private BackendInterface backend;
	
	/**
	 * Set proper backend for your application.
	 * @param backend
	 */
	public App(BackendInterface backend){
		this.backend = backend;
	}
	
	public void setBackend(BackendInterface backend){
		this.backend = backend;
	}
	
	public BackendInterface getBackend(){
		return backend;
	}
	
	/**
	 * Enables default stats that draw every second rendering stats.
	 * Works only on desktop and android.
	 */
	public void enablePerformanceMonitor() {
		// The font is created once and shared with the monitor. disablePerformanceMonitor and
		// dispose are the places that release it.
		if(defaultFont == null ) defaultFont = new BitmapFont();
		
		// Requires create() to have run, because performanceLog and stage are only built there.
		performanceLog.setEnabled(true);
		performanceLog.setInterval(1.0F);

		Application.ApplicationType appType = Gdx.app.getType();
		// The monitor is built only once, and only on Android or desktop. On other platforms, just
		// the log is switched on.
		if(performanceMonitor == null && (appType == Application.ApplicationType.Android || appType == Application.ApplicationType.Desktop)){
			performanceMonitor = new PerformanceMonitor(defaultFont);
			// Added to the persistent list and as a normal actor. disablePerformanceMonitor undoes
			// both steps.
			stage.addPersistentActor(performanceMonitor);
			stage.addActor(performanceMonitor);
		} 
	}
	
	/**
	 * Disable default stats that draw every second rendering stats.
	 */
	public void disablePerformanceMonitor() {
		// The font is disposed in the same call that drops the monitor using it. Neither is left
		// pointing at a disposed font.
		if(defaultFont != null) {
			defaultFont.dispose();
			defaultFont = null;
		}
		
		performanceLog.setEnabled(false);
		if(performanceMonitor != null){
			stage.removePersistentActor(performanceMonitor, false);
			performanceMonitor.remove();
			performanceMonitor = null;
		}
	}
	
	/**
	 * Get Performance Monitor used for displaying stats.
	 */
	public PerformanceMonitor getPerformanceMonitor(){
		return performanceMonitor;
	}
	
	/**
	 * Checks if default performance monitor is enabled. You don't need to provide your own!
	 * Works only on android and desktops.
	 */
	public boolean isPerformanceMonitorEnabled(){
		return performanceMonitor != null;
	}
	
	@Override
	public void create() {
		/* Create instances */
		spriteBatch = createSpriteBatch();
		// The log wraps the batch from createSpriteBatch. It stays off until
		// enablePerformanceMonitor.
		performanceLog = new PerformanceLog(spriteBatch);
		performanceLog.setEnabled(false);
	
		// The stage is handed the app's batch rather than building its own. render() later reads
		// the counters of this same batch.
		stage = new StageExt(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false, spriteBatch);
		stage.getRoot().setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		/* Create elements of app. */
		inputManager = new InputManager(stage);
		
		/* Instantiate resolver that normalizes scale. */
		scaleResolver = new ScaleResolver();
		
		/* Create screen pool for use. */
		screenPool = createScreenPool();
		
		/* Creates manager with pool. */
		screenManager = new ComplexSceneScreenManager(stage, screenPool, inputManager);
		
		/* Handle hardware buttons. */
		HardwareButtonHandler hardwareButtonHandler = new HardwareButtonHandler();
		// Back and menu keys go straight to the screen manager, not through this App's
		// onBackKey/onMenuKey.
		hardwareButtonHandler.setListener(screenManager);
		inputManager.addHandler(hardwareButtonHandler);
		
		// The subclass launch runs last, so every getter already returns a built object.
		launch(screenManager);
	}

	@Override
	public void resize(int width, int height) {
		Log.trace(this, "Height passed",height);
		// The true argument recenters the camera on the new size.
		stage.getViewport().update(width, height, true);
		scaleResolver.update(width, height);
		// Screens get the root actor's size truncated to int, not the raw width and height passed
		// in.
		screenManager.resize((int)stage.getRoot().getWidth(), (int)stage.getRoot().getHeight());
	}

	@Override
	public void dispose() {
		/* Dispose other elements. */
		if(defaultFont != null ) {
			defaultFont.dispose();
			defaultFont = null;
		}

		// Screens are disposed first, while the stage and batch they were built with still exist.
		screenPool.dispose();
		
		/* Dispose self resources. */
		stage.dispose();
		// The batch from createSpriteBatch is owned by App and disposed here, after the stage that
		// draws with it.
		spriteBatch.dispose();
	}

	@Override
	public void pause() {
		screenManager.pause();
	}

	@Override
	public void resume() {
		screenManager.resume();
	}

	@Override
	public void render() {
		// Clearing comes before input and update, so each frame is drawn onto an emptied buffer.
		Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g, backgroundColor.b, backgroundColor.a);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    
	    /* Frame calculation. */
	    inputManager.handle();
	    
	    float delta = Gdx.graphics.getDeltaTime();
	    screenManager.update(delta);
	    
	    /* Stats update. */
	    performanceLog.update(delta);
	    if(performanceMonitor != null){
	    	// Copied after update, so the monitor shows the counters of the frame just drawn.
	    	performanceMonitor.maxSprites = spriteBatch.maxSpritesInBatch;
	    	performanceMonitor.renderCalls = spriteBatch.renderCalls;
	    }
	    
	}

	public void setBackgroundColor(Color backgroundColor) {
		// Copies into the existing instance, so the caller may reuse its Color. Changes to the
		// object from getBackgroundColor apply on the next frame.
		this.backgroundColor.set(backgroundColor);
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public SpriteBatch getSpriteBatch() {
		return spriteBatch;
	}

	public ScreenPool getScreenPool() {
		return screenPool;
	}

	public StageExt getStage() {
		return stage;
	}

	public ComplexSceneScreenManager getScreenManager() {
		return screenManager;
	}

	public void setScaleResolver(ScaleResolver scaleResolver) {
		// Null is rejected because resize() calls update on the resolver every time.
		if(scaleResolver == null){
			throw new IllegalArgumentException("scaleResolver cannot be null.");
		}
		this.scaleResolver = scaleResolver;
	}

	public ScaleResolver getScaleResolver() {
		return scaleResolver;
	}
	
	public InputManager getInputManager(){
		return inputManager;
	}
	
	@Override
	public void onBackKey() {
		screenManager.onBackKey();
	}
	
	@Override
	public void onMenuKey() {
		screenManager.onMenuKey();
	}
	
	/**
	 * Provide here your own instance of ScreenPool
	 */
	protected abstract ScreenPool createScreenPool();
	
	/**
	 * Provide here your own instance of SpriteBatch.
	 */
	protected abstract SpriteBatch createSpriteBatch();
	
	/**
	 * Launches application process.
	 * @param screenManager
	 */
	protected abstract void launch(ComplexSceneScreenManager screenManager);
}
