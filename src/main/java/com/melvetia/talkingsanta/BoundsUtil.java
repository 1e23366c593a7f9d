/*
 * Tests whether a point lies inside a rectangle, with points on an edge counting as inside.
 */
package com.melvetia.talkingsanta;

import com.badlogic.gdx.math.Rectangle;

public class BoundsUtil {

    public static boolean contains(Rectangle r, float px, float py) {

        return r.x <= px && r.x + r.width >= px &&

                r.y <= py && r.y + r.height >= py;

    }

}
