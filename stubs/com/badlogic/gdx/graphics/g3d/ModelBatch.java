// Stand-in for libGDX's ModelBatch under its real name. Nothing is rendered.
package com.badlogic.gdx.graphics.g3d;

public class ModelBatch extends com.badlogic.gdx.graphics.a.f_2 {
}
