/*
 * Immutable bundle of the app, the assets, the UI scale, the Spine skeleton renderer and the user
 * data, built once and handed to screens such as ResultsScreen so they reach common state through
 * one reference.
 */
package com.pelmenex.swypify;

import com.esotericsoftware.spine.SkeletonRenderer;

public class SharedData {
	
	private final Swypify app;
	private final GameAssets assets;
	private final float scale;
	private final SkeletonRenderer skeletonRenderer;
	private final UserData userData;
	
	public SharedData(Swypify app, GameAssets assets, float scale, SkeletonRenderer skeletonRenderer, UserData userData) {
		this.app = app;
		this.assets = assets;
		this.scale = scale;
		this.skeletonRenderer = skeletonRenderer;
		this.userData = userData;
	}
	
	public UserData getUser() {
		return userData;
	}
	
	public GameAssets getAssets() {
		return assets;
	}
	
	public float getScale() {
		return scale;
	}
	
	public Swypify getApp() {
		return app;
	}
	
	public SkeletonRenderer getSkeletonRenderer() {
		return skeletonRenderer;
	}
	
}
