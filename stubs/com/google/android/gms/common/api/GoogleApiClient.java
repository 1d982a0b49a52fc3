package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' GoogleApiClient: the client handle that GameHelper holds and
 * the Games calls take. It connects to nothing.
 */
public final class GoogleApiClient {
}
