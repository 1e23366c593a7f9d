// Stand-in for libGDX's Screen (obfuscated name n).
package com.badlogic.gdx;

public interface n {
    /** show. */
    void a();

    /** render. */
    void a(float delta);

    /** resize. */
    void a(int width, int height);

    /** pause. */
    void b();

    /** resume. */
    void c();

    /** hide. */
    void d();
}
