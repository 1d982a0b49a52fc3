package com.pelmenex.x.interfaces.desktop;

import com.pelmenex.x.debug.Log;
import com.pelmenex.x.interfaces.ConfirmDialog;
import com.pelmenex.x.interfaces.PopupInterface;

/**
 * Desktop popup that shows no dialog and only logs; the listener hears nothing.
 */
public final class EmptyPopup implements PopupInterface {

    @Override
    public void confirm(ConfirmDialog data, ConfirmDialog.ConfirmListener listener) {
        Log.trace(this, "Confirm", data.title);
    }
}
