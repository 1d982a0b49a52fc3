package com.pelmenex.x.screen;

/**
 * Makes the instance of one screen type for the {@link ScreenPool}.
 */
public interface ScreenCreator<T extends SceneScreen> {

	T createNew();

	Class<T> getType();
}
