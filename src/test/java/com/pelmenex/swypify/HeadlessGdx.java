/*
 * init starts a headless application once per JVM. On every call it installs graphics, GL and
 * audio objects built from dynamic proxies, which answer any call they do not handle through
 * defaultValue. GL integer results come from one shared counter, so every generated object gets a
 * distinct id across all tests.
 */
package com.pelmenex.swypify;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

/**
 * Test support: a headless libGDX with a GL that hands out ids and accepts every shader, a fixed
 * 480x800 screen and frame time, and audio whose music completes as soon as it plays and whose
 * sounds do nothing.
 */
public final class HeadlessGdx {

	public static final int WIDTH = 480, HEIGHT = 800;

	/** The delta that {@code Gdx.graphics.getDeltaTime()} reports; tests set it per frame. */
	public static float delta = 1 / 60f;

	/**
	 * Next value for any int-returning proxy method; starting at 1 keeps 0, which GL reserves for
	 * no object, from being handed out.
	 */
	private static int ids = 1;

	private HeadlessGdx() {
	}

	public static synchronized void init() {
		// Only the first call creates the application; later calls still replace graphics, GL and
		// audio below, undoing any change a previous test made to them.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// A negative rate keeps the headless loop from updating by itself, so frames run only
			// when a test drives them.
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return delta;
			}

			@Override
			public int getWidth() {
				return WIDTH;
			}

			@Override
			public int getHeight() {
				return HEIGHT;
			}
		};
		Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, m, a) -> {
			if (m.getName().startsWith("glGet") && m.getName().endsWith("iv")) {
				IntBuffer out = (IntBuffer) a[a.length - 1];
				int pname = (Integer) a[a.length - 2];
				// Writes at the buffer's position without moving it: status queries return 1 so
				// every shader compiles and links, the texture size limit is 4096, and any other
				// integer query gets 0.
				out.put(out.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1
						: pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
				return null;
			}
			return defaultValue(m.getReturnType());
		});
		Gdx.audio = proxy(Audio.class, (p, m, a) -> m.getName().equals("newMusic") ? completingMusic()
				: m.getName().equals("newSound") ? proxy(Sound.class, (q, n, b) -> defaultValue(n.getReturnType())) : defaultValue(m.getReturnType()));
	}

	/** Music that reports completion to its listener when it is played. */
	private static Music completingMusic() {
		Music.OnCompletionListener[] listener = new Music.OnCompletionListener[1];
		Music[] music = new Music[1];
		music[0] = proxy(Music.class, (p, m, a) -> {
			if (m.getName().equals("setOnCompletionListener")) listener[0] = (Music.OnCompletionListener) a[0];
			// Completion fires synchronously inside play, and only if a listener was set before;
			// music[0] lets the callback receive the proxy itself.
			if (m.getName().equals("play") && listener[0] != null) listener[0].onCompletion(music[0]);
			return defaultValue(m.getReturnType());
		});
		return music[0];
	}

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(HeadlessGdx.class.getClassLoader(), new Class<?>[] {type}, handler);
	}

	private static Object defaultValue(Class<?> type) {
		if (type == int.class) return ids++;
		if (type == boolean.class) return false;
		if (type == long.class) return 0L;
		if (type == float.class) return 0f;
		if (type == String.class) return "";
		// Arrays come back empty rather than null; any other reference type gets null.
		if (type.isArray()) return java.lang.reflect.Array.newInstance(type.getComponentType(), 0);
		return null;
	}
}
