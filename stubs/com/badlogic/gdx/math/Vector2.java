// Stand-in for libGDX's Vector2: the pointer positions GestureDetector hands to pinch.
package com.badlogic.gdx.math;

public class Vector2 {
    public float x, y;
}
