// Stand-in for libGDX's UBJsonReader (obfuscated name af): the model loader reads nothing with it.
package com.badlogic.gdx.utils;

public class af {
}
