package com.pelmenex.x.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

/**
 * Class designed to control Music and Sound which handles disable/enable mechanism.
 * Mainly used internally for mechanism of SettingScreen
 *
 */
public final class XAudio {
	
	/**
	 * Static, so shared by the whole process. add does not check for duplicates, so storeMusic or
	 * playMusic can list one Music twice.
	 */
	private static Array<Music> musicInstances = new Array<Music>();
	private static boolean soundsEnabled = true;
	private static boolean musicEnabled = true;
	private static boolean vibrationEnabled = true;
	
	/**
	 * Stores instance of music in class so it can be controlled (like stopping all music on dispose).
	 * @param music
	 */
	public static void storeMusic(Music music){
		musicInstances.add(music);
	}
	
	/**
	 * Removes music from controlled instances.
	 * @param music
	 */
	public static void removeMusic(Music music){
		// Compares by identity and removes only the first match.
		musicInstances.removeValue(music, true);
	}
	
	/**
	 * Clears music control. Can be useful when leaving some specific state of game, like game-play screen, so
	 * it preserves unnecessary music.
	 */
	public static void clearMusic(){
		// Only forgets the instances; they keep playing.
		musicInstances.clear();
	}
	
	/**
	 * Stops all registered music instances.
	 */
	public static void stopInstances(){
		for(Music music : musicInstances){
			music.stop();
		}
		// Emptied after stopping, so a later enableMusic(true) does not restart them.
		musicInstances.clear();
	}
	
	/**
	 * Sets sounds as enabled / disabled.
	 * @param enable
	 */
	public static void setSoundsEnabled(boolean enable){
		soundsEnabled = enable;
	}
	
	/**
	 * Checks whatever sounds are enabled / disabled.
	 */
	public static boolean isSoundsEnabled(){
		return soundsEnabled;
	}
	
	/**
	 * Enables sounds playing.
	 */
	public static void enableSounds(){
		soundsEnabled = true;
	}
	
	/**
	 * Disables sounds playing.
	 */
	public static void disableSounds(){
		soundsEnabled = false;
	}
	
	/**
	 * Toggles sounds.
	 */
	public static void toggleSounds(){
		soundsEnabled = !soundsEnabled;
	}
	
	/**
	 * Sets music as enabled / disabled.
	 * @param enable
	 */
	public static void setMusicEnabled(boolean enable){
		musicEnabled = enable;
	}
	
	/**
	 * Checks whatever music is enabled / disabled.
	 */
	public static boolean isMusicEnabled(){
		return musicEnabled;
	}
	
	/**
	 * Enables music if previously disabled, usually at start of certain Screen.
	 */
	public static void enableMusic(boolean controlInstance){
		musicEnabled = true;
		if(controlInstance){
			// Calls play on every stored instance, including stopped ones.
			for(Music music : musicInstances)
				music.play();
		}
	}
	
	/**
	 * Disables music if previously enabled.
	 */
	public static void disableMusic(boolean controlInstance){
		musicEnabled = false;
		if(controlInstance){
			for(Music music : musicInstances)
				music.pause();
		}
	}
	
	/**
	 * Toggles music playing.
	 * @param controlInstance
	 */
	public static void toggleMusic(boolean controlInstance){
		// With control, goes through enable/disable so stored music is paused or resumed too.
		// Without it, only the flag changes.
		if(controlInstance){
			if(musicEnabled){
				disableMusic(true);
			} else {
				enableMusic(true);
			}
		} else {
			musicEnabled = !musicEnabled;
		}
	}
	
	/**
	 * Sets vibration as enabled / disabled.
	 * @param enable
	 */
	public static void setVibrationEnabled(boolean enable){
		vibrationEnabled = enable;
	}
	
	/**
	 * Checks whatever vibration is enabled / disabled.
	 */
	public static boolean isVibrationEnabled(){
		return vibrationEnabled;
	}
	
	/**
	 * Enables vibration call.
	 */
	public static void enableVibration(){
		vibrationEnabled = true;
	}
	
	/**
	 * Disables vibration call.
	 */
	public static void disableVibration(){
		vibrationEnabled = false;
	}
	
	/**
	 * Toggles vibration call.
	 */
	public static void toggleVibration(){
		vibrationEnabled = !vibrationEnabled;
	}
	
	/**
	 * Plays selected music if music is enabled.
	 * @param music
	 * @param storeInstance Stores instance into array. If music is set to loop and is long term, 
	 *  you might want to send it as true to ensure that application call {@link #stopInstances()} if you want to dispose
	 *   music actively.
	 */
	public static void playMusic(Music music, boolean storeInstance){
		// Stored even when music is disabled, so a later enableMusic(true) starts it.
		if(musicEnabled) music.play();
		
		if(storeInstance){
			musicInstances.add(music);
		}
	}
	
	/**
	 * Plays sound with volume of 1 and checks if sound is allowed to play.
	 * @param sound
	 * @return id of playing sound if it is playing, otherwise -1.
	 */
	public static long playSound(Sound sound){
		return playSound(sound, 1.0F);
	}
	
	/**
	 * Plays sound with defined volume and checks whatever sound is enabled.
	 * @param sound
	 * @param volume
	 * @return id of playing sound if it is playing, otherwise -1.
	 */
	public static long playSound(Sound sound, float volume){
		// Returns -1 when sounds are disabled. libGDX also returns -1 when playback fails, so
		// callers cannot tell the two apart.
		return soundsEnabled ? sound.play(volume) : -1;
	}
	
	/**
	 * Vibrates whatever is enabled.
	 * @param milliseconds
	 */
	public static void vibrate(int milliseconds){
		if(vibrationEnabled){
			Gdx.input.vibrate(milliseconds);
		}
	}
}
