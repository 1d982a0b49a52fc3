/*
 * Builds the Android side of the backend. It makes the activity full screen without a title and
 * wraps the game view in a RelativeLayout that it shares with the ad banner. It also creates the
 * toast, popup, ad, analytics and games services that the getters return. The lifecycle methods
 * pass activity events on to the services that need them.
 */
package com.pelmenex.x.interfaces.android;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.pelmenex.x.interfaces.AdmobInterface;
import com.pelmenex.x.interfaces.BackendInterface;
import com.pelmenex.x.interfaces.GoogleAnalyticsInterface;
import com.pelmenex.x.interfaces.GooglePlayGamesInterface;
import com.pelmenex.x.interfaces.PopupInterface;
import com.pelmenex.x.interfaces.ToastInterface;

public final class AndroidBackend implements BackendInterface {

	private final AndroidToast toast;
	private final AndroidPopup popup;
	private final AndroidAdmob admob;
	private final AndroidGoogleAnalytics googleAnalytics;
	private final AndroidGooglePlayGames googlePlayGames;
	
	private final RelativeLayout layout;
	
	public interface GameViewCreator {
		View create(AndroidBackend backend);	
	}
			
	/**
	 * Window features come first because requestWindowFeature must precede setContentView, which
	 * runs last, after the layout holds the game view and the ad code holds the layout.
	 */
	public AndroidBackend(AndroidApplication application, GameViewCreator gameView) {
		application.requestWindowFeature(Window.FEATURE_NO_TITLE);
		application.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		application.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		layout = new RelativeLayout(application);
		// The creator receives this backend before any service field is assigned, so its getters
		// return null inside create.
		layout.addView(gameView.create(this));
		
		toast = new AndroidToast(application);
		admob = new AndroidAdmob(application, layout);
		googleAnalytics = new AndroidGoogleAnalytics(application);
		googlePlayGames = new AndroidGooglePlayGames(application);		
		popup = new AndroidPopup(application);
		
		application.setContentView(layout);
	}

	@Override
	public PopupInterface getPopup() {
		return popup;
	}
	
	@Override
	public ToastInterface getToast() {
		return toast;
	}

	@Override
	public AdmobInterface getAdmob() {
		return admob;
	}

	@Override
	public GoogleAnalyticsInterface getGoogleAnalytics() {
		return googleAnalytics;
	}
	
	@Override
	public GooglePlayGamesInterface getGooglePlayGames(){
		return googlePlayGames;
	}
	
	/**
	 * start and stop go to games and analytics; pause, resume and destroy go only to the ads;
	 * activity results go only to games.
	 */
	public void start(){
		googlePlayGames.onStart();
		googleAnalytics.onStart();
	}
	
	public void stop(){
		googlePlayGames.onStop();
		googleAnalytics.onStop();
	}
	
	public void pause(){
		admob.pause();
	}
	
	public void resume(){
		admob.resume();
	}
	
	public void destroy(){
		admob.destroy();
	}
	
	public void activityResult(int requestCode, int resultCode, Intent data){
		googlePlayGames.onActivityResult(requestCode, resultCode, data);
	}
}
