/*
 * Platform interface for asking the player to confirm something in a native dialog.
 */
package com.pelmenex.x.interfaces;

/**
 * Native dialogs.
 */
public interface PopupInterface {

	/**
	 * The answer comes back later through the listener, not as a return value.
	 */
	public void confirm(ConfirmDialog data, ConfirmDialog.ConfirmListener listener);
}
