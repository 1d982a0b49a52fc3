package com.pelmenex.x.interfaces.android;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.pelmenex.x.interfaces.ToastInterface;

/**
 * Android toasts, shown from the given application; the game asks for none yet.
 */
public final class AndroidToast implements ToastInterface {

	public AndroidToast(AndroidApplication application) {
	}
}
