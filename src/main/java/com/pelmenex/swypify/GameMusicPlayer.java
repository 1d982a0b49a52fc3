/*
 * Plays the game tracks one at a time from its own list, which begin shuffles; current indexes
 * that list, next steps it forward with wraparound, and stop, pause, resume and getTitle act on
 * the current track.
 */
package com.pelmenex.swypify;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.audio.XAudio;

public class GameMusicPlayer {

	private final Array<PlayerMusic> order = new Array<PlayerMusic>();
	private int current;

	public GameMusicPlayer (PlayerMusic[] music) {
		
		for (int i = 0, n = music.length; i < n; i++) {
			order.add(music[i]);
		}
	}

	public void setVolume (float volume) {
		
		for (PlayerMusic m : order) {
			m.music.setVolume(volume);
		}
	}

	/**
	 * Unregisters and stops the current track before advancing; with six tracks, current 5 becomes
	 * 6 and wraps to 0.
	 */
	public void next () {

		XAudio.removeMusic(order.get(current).music);
		order.get(current).music.stop();
		current ++;
		if (current >= order.size) current = 0;
		XAudio.playMusic(order.get(current).music, true);
	}

	public void stop () {
		
		order.get(current).music.stop();
	}

	public void pause () {
		
		order.get(current).music.pause();
	}

	public void resume () {
		
		XAudio.playMusic(order.get(current).music, true);
	}

	public String getTitle () {
		
		return order.get(current).name;
	}

	/**
	 * Stops the current track before shuffling, since afterwards current would point at a
	 * different one.
	 */
	public void begin () {
		
		XAudio.removeMusic(order.get(current).music);
		order.get(current).music.stop();
		order.shuffle();
		current = 0;
		XAudio.playMusic(order.get(current).music, true);
	}
	
	public static class PlayerMusic {
		
		public final String name;
		public final Music music;

		public PlayerMusic (String name, Music music) {
			
			this.name = name;
			this.music = music;
			music.setVolume(0.5f);
			music.setLooping(true);
		}
	}
}
