// Stand-in for libGDX's UBJsonReader under its real name.
package com.badlogic.gdx.utils;

public class UBJsonReader extends af {
}
