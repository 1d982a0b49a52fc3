package com.pelmenex.x.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

/**
 * Sends touches to the stage and, once a frame, lets the handlers read the keys.
 */
public class InputManager {

	private final Array<HardwareButtonHandler> handlers = new Array<HardwareButtonHandler>();

	public InputManager(Stage stage) {
		Gdx.input.setInputProcessor(stage);
	}

	public void addHandler(HardwareButtonHandler handler) {
		handlers.add(handler);
	}

	/**
	 * Called once a frame, before the screens update.
	 */
	public void handle() {
		for (HardwareButtonHandler handler : handlers) {
			handler.handle();
		}
	}
}
