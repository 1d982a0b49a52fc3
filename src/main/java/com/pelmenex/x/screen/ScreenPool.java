package com.pelmenex.x.screen;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Holds one instance per registered screen type. An instance is created the first time it is
 * asked for, or for every registered type at once by {@link #cacheAll()}.
 */
public class ScreenPool implements Disposable {

	private final ObjectMap<Class<?>, ScreenCreator<?>> creators = new ObjectMap<Class<?>, ScreenCreator<?>>();
	private final ObjectMap<Class<?>, SceneScreen> instances = new ObjectMap<Class<?>, SceneScreen>();

	public void registerType(ScreenCreator<?> creator) {
		creators.put(creator.getType(), creator);
	}

	/**
	 * Creates the instance of every type registered so far that has none yet.
	 */
	public void cacheAll() {
		for (ScreenCreator<?> creator : creators.values()) {
			get(creator.getType());
		}
	}

	/**
	 * Returns the single instance of the type, creating it on first use.
	 */
	@SuppressWarnings("unchecked")
	public <T extends SceneScreen> T get(Class<T> type) {
		SceneScreen screen = instances.get(type);
		if (screen == null) {
			screen = creators.get(type).createNew();
			instances.put(type, screen);
		}
		return (T) screen;
	}

	/**
	 * Every instance created so far, in a new array.
	 */
	public Array<SceneScreen> getInstances() {
		return instances.values().toArray();
	}

	/**
	 * Disposes every instance that was created.
	 */
	@Override
	public void dispose() {
		for (SceneScreen screen : instances.values()) {
			screen.dispose();
		}
		instances.clear();
	}
}
