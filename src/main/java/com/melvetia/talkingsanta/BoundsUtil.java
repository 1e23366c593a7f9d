package com.melvetia.talkingsanta;

public class BoundsUtil {

    public static boolean contains(com.badlogic.gdx.math.g r, float px, float py) {

        // Closed test: a point on any edge counts as inside, i.e. c <= px <= c + e and d <= py <=
        // d + f.
        return r.c <= px && r.c + r.e >= px &&

                r.d <= py && r.d + r.f >= py;

    }

}
