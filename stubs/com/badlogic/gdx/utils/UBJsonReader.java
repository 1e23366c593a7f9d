// Stand-in for libGDX's UBJsonReader: the model loader reads nothing with it.
package com.badlogic.gdx.utils;

public class UBJsonReader {
}
