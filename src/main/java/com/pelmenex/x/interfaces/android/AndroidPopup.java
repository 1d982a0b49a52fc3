/*
 * Shows a confirm dialog described by a ConfirmDialog and reports the chosen button to an optional
 * listener. Each button is added only when its label is set. Each button reports a fixed code
 * along with the same ConfirmDialog object: 1 for positive, -1 for negative, 0 for neutral.
 */
package com.pelmenex.x.interfaces.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.pelmenex.swypify.R;
import com.pelmenex.x.interfaces.ConfirmDialog;
import com.pelmenex.x.interfaces.PopupInterface;

public final class AndroidPopup implements PopupInterface {

    //  --- private ---

    private final AndroidApplication application;

    //  --- initialization ---

    public AndroidPopup(final AndroidApplication application) {
        this.application = application;
    }

    //  ---    ---    ---
    //  Confirm
    //  ---    ---    ---

    @Override
    public void confirm(final ConfirmDialog data, final ConfirmDialog.ConfirmListener listener) {

        // AlertDialog is built and shown on the UI thread, so confirm can be called from another
        // thread and returns before the dialog appears.
        application.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                final AlertDialog dialog = new AlertDialog.Builder(application).create();

                dialog.setTitle(data.title);
                dialog.setMessage(data.description);
                // Back presses and outside taps do not dismiss it, so the dialog ends only through
                // one of its buttons.
                dialog.setCancelable(false);

                //_ _ _ Possible buttons

                if(data.positiveButton != null) {

                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, data.positiveButton, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int button) {

                            // The listener is checked at click time, so with a null listener the
                            // button still works and simply closes the dialog.
                            if(listener != null)
                                listener.onConfirmResult(data, 1);
                        }
                    });
                }

                if(data.negativeButton != null) {

                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, data.negativeButton, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int button) {

                            if(listener != null)
                                listener.onConfirmResult(data, -1);
                        }
                    });
                }

                if(data.neutralButton != null) {

                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, data.neutralButton, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if(listener != null)
                                listener.onConfirmResult(data, 0);
                        }
                    });
                }

                dialog.setIcon(R.drawable.ic_launcher);
                dialog.show();
            }
        });
    }
}
