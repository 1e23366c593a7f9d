// Stand-in for libGDX's TimeUtils under its real name (b() is ad's).
package com.badlogic.gdx.utils;

public class TimeUtils extends ad {
}
