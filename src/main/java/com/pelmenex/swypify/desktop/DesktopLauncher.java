package com.pelmenex.swypify.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelmenex.swypify.Swypify;
import com.pelmenex.x.interfaces.desktop.DesktopBackend;

/**
 * Desktop start: a portrait window running the game with the desktop services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Swypify");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new Swypify(new DesktopBackend()), config);
	}
}
