package com.pelmenex.x.utils;

/**
 * The four screen directions.
 */
public enum Direction {
    Left, Right, Up, Down;

    public boolean isHorizontal() {
        return this == Left || this == Right;
    }
}
