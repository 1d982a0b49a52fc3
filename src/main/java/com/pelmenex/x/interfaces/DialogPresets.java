package com.pelmenex.x.interfaces;

/**
 * Abstract with a private constructor, so it only holds shared constants.
 */
public abstract class DialogPresets {
	
	/**
	 * Prevents instantiating.
	 */
	private DialogPresets(){
		
	}
	
	/**
	 * Empty listener that can be used to build and show dialog without to actually handle listener.
	 */
	public final static ConfirmDialog.ConfirmListener EMPTY_LISTENER = new ConfirmDialog.ConfirmListener() {
		// Ignores every result, for dialogs whose answer does not matter.
		@Override
		public void onConfirmResult(ConfirmDialog data, int result) {
		}
	};
	
	/**
	 * Sign in for google play services
	 */
	public final static ConfirmDialog GOOGLE_PLAY_GAMES_SIGNIN = new ConfirmDialog("Sign in with Google?", "Would you like to sign in with your Google account to use leaderboards and compete against other players?" , "Yes", "No", null, 1);
	
}
