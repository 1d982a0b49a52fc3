package com.pelmenex.x.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

/**
 * Catches the back key (Escape on desktop) and the menu key, and passes them to its listener once
 * a frame through {@link InputManager#handle()}.
 */
public class HardwareButtonHandler {

	/**
	 * Receives the hardware buttons.
	 */
	public interface HardwareButtonListener {

		void onBackKey();

		void onMenuKey();
	}

	private HardwareButtonListener listener;

	public HardwareButtonHandler() {
		// Caught keys don't reach the system, so back doesn't close the Android activity.
		Gdx.input.setCatchKey(Keys.BACK, true);
		Gdx.input.setCatchKey(Keys.MENU, true);
	}

	public void setListener(HardwareButtonListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls the listener for each of the keys pressed since the last frame.
	 */
	public void handle() {
		if (listener == null) return;
		if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
			listener.onBackKey();
		}
		if (Gdx.input.isKeyJustPressed(Keys.MENU)) {
			listener.onMenuKey();
		}
	}
}
