/*
 * Starts the game on Android. The backend wraps the libGDX view and receives each activity
 * lifecycle call, together with any activity results.
 */
package com.pelmenex.swypify.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.pelmenex.swypify.Swypify;
import com.pelmenex.x.interfaces.android.AndroidBackend;

/**
 * Android start: the game view in AndroidBackend's layout, with the activity's lifecycle forwarded
 * to the backend's services.
 */
public class AndroidLauncher extends AndroidApplication {

	private AndroidBackend backend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The backend is given a creator callback instead of a finished view. The game gets the
		// backend through the creator's argument, and the view comes from initializeForView with
		// default settings.
		backend = new AndroidBackend(this, new AndroidBackend.GameViewCreator() {
			@Override
			public View create(AndroidBackend created) {
				return initializeForView(new Swypify(created), new AndroidApplicationConfiguration());
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The start and resume calls go to the backend after the activity's own handling. The
		// stop, pause and destroy calls go to it before that handling, so the backend works while
		// the activity is still in the earlier state.
		backend.start();
	}

	@Override
	protected void onStop() {
		backend.stop();
		super.onStop();
	}

	@Override
	protected void onPause() {
		backend.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		backend.resume();
	}

	@Override
	protected void onDestroy() {
		backend.destroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities started for the backend's services come back here and are passed
		// on with their request codes.
		backend.activityResult(requestCode, resultCode, data);
	}
}
