package com.pelmenex.x.interfaces;

/**
 * Native short messages.
 */
public interface ToastInterface {
}
