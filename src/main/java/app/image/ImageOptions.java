/*
 * Subclasses v9.f_2 so that each overridden option call hands back an ImageOptions, letting a
 * caller chain calls without losing the subclass type. Most overrides call the superclass version
 * and cast its result, so each cast holds only when the superclass returns an ImageOptions, such
 * as this instance. ImageRequestManager.y uses this class to wrap options that are not yet
 * ImageOptions.
 */
package app.image;

import f9.l_2;

import m9.h_2;

public final class ImageOptions extends v9.f_2 {
    @Override
    public final v9.a_2 A(c9.f_2 transformations) {
        return (ImageOptions) super.A(transformations);
    }

    @Override
    public final v9.a_2 B(boolean allow) {
        return (ImageOptions) super.B(allow);
    }

    @Override
    public final v9.a_2 E(m9.c_2 option) {
        // Goes through the inherited C with true as its second argument rather than through
        // super.E, then casts whatever C returns.
        return (ImageOptions) C(option,
                true);
    }

    @Override
    public final v9.a_2 G() {
        return (ImageOptions) super.G();
    }

    @Override
    public final ImageOptions a(v9.a_2<?> option) {
        return (ImageOptions) super.a(option);
    }

    @Override
    public final v9.a_2 b() {
        return (ImageOptions) super.b();
    }

    @Override
    public final Object clone() {
        // Copies through the superclass f_5 rather than Object.clone, so clone and f_5 below
        // produce their copy the same way.
        return (ImageOptions) super.f_5();
    }

    @Override
    public final v9.a_2 e() {
        throw null;
    }

    @Override
    public final v9.a_2 f_5() {
        return (ImageOptions) super.f_5();
    }

    @Override
    public final v9.a_2 g(Class decodeClass) {
        return (ImageOptions) super.g(decodeClass);
    }

    @Override
    public final v9.a_2 h(l_2 strategy) {
        return (ImageOptions) super.h(strategy);
    }

    @Override
    public final v9.a_2 i(h_2 transformation) {
        return (ImageOptions) super.i(transformation);
    }

    @Override
    public final v9.a_2 k(int resourceId) {
        return (ImageOptions) super.k(resourceId);
    }

    @Override
    public final v9.a_2 l() {
        throw null;
    }

    @Override
    public final v9.a_2 o() {
        // Unlike its neighbours this does not call super.o: it sets the inherited field R itself
        // and returns this same instance.
        R = true;
        return this;
    }

    @Override
    public final v9.a_2 p() {
        return (ImageOptions) super.p();
    }

    @Override
    public final v9.a_2 q() {
        return (ImageOptions) super.q();
    }

    @Override
    public final v9.a_2 r() {
        return (ImageOptions) super.r();
    }

    @Override
    public final v9.a_2 t(int width, int height) {
        return (ImageOptions) super.t(width, height);
    }

    @Override
    public final v9.a_2 v(int resourceId) {
        return (ImageOptions) super.v(resourceId);
    }

    @Override
    public final v9.a_2 w() {
        return (ImageOptions) super.w();
    }

    @Override
    public final v9.a_2 z(c9.g option, Object value) {
        return (ImageOptions) super.z(option, value);
    }
}
