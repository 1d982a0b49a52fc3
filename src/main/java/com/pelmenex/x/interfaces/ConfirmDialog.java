package com.pelmenex.x.interfaces;

/**
 * Texts of a confirm dialog. A null button label leaves that button out.
 */
public final class ConfirmDialog {

	public final String title;
	public final String description;
	public final String positiveButton;
	public final String negativeButton;
	public final String neutralButton;
	public final int id;

	public ConfirmDialog(String title, String description, String positiveButton, String negativeButton, String neutralButton, int id) {
		this.title = title;
		this.description = description;
		this.positiveButton = positiveButton;
		this.negativeButton = negativeButton;
		this.neutralButton = neutralButton;
		this.id = id;
	}

	/**
	 * Gets 1 for the positive button, -1 for the negative and 0 for the neutral.
	 */
	public interface ConfirmListener {
		public void onConfirmResult(ConfirmDialog data, int result);
	}
}
