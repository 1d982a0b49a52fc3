package com.pelmenex.x.interfaces.desktop;

import com.pelmenex.x.interfaces.ToastInterface;

/**
 * Desktop toast that shows nothing.
 */
public final class EmptyToast implements ToastInterface {
}
