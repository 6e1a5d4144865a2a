/*
 * Subclasses the Glide class g so that each chained builder call returns an ImageRequestBuilder.
 * Most overrides call the superclass version and cast its result, while a few set inherited state
 * themselves. ImageRequestManager.d creates these builders, passing its inherited glide field,
 * itself, the resource class and its context. The model setters O, R and S store their argument in
 * the inherited field d0, set f0 to true and return this, without calling the superclass.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.h_2;

import f9.l_2;

public final class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.g {
    /**
     * Passes all four arguments to the superclass unchanged and in the same order;
     * ImageRequestManager.d supplies them.
     */
    public ImageRequestBuilder(com.bumptech.glide.c_2 glide,
                               h_2 requestManager,
                               Class transcodeClass,
                               Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final v9.a_2 A(c9.f_2 transformations) {
        return (ImageRequestBuilder) super.A(transformations);
    }

    @Override
    public final v9.a_2 B(boolean allow) {
        return (ImageRequestBuilder) super.B(allow);
    }

    @Override
    public final v9.a_2 E(m9.c_2 option) {
        // Calls C with true, as ImageOptions.E does, instead of super.E.
        return (ImageRequestBuilder) C(option, true);
    }

    @Override
    public final v9.a_2 G() {
        return (ImageRequestBuilder) super.G();
    }

    @Override
    public final com.bumptech.glide.g H(v9.e_2 requestListener) {
        // Whatever super.H returns is dropped, so the caller always gets this same builder back.
        super.H(requestListener);
        return this;
    }

    @Override
    public final com.bumptech.glide.g I_2(v9.a_2 options) {
        // The generic cast keeps TranscodeType; a below routes into this same superclass method.
        return (ImageRequestBuilder<TranscodeType>) super.I_2(options);
    }

    @Override
    public final com.bumptech.glide.g J_2() {
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final com.bumptech.glide.g M(v9.e_2 requestListener) {
        return (ImageRequestBuilder) super.M(requestListener);
    }

    @Override
    public final Object clone() {
        // clone, f_5 and J_2 all go through super.J_2, so each builds its copy the same way.
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final v9.a_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final v9.a_2 e() {
        return (ImageRequestBuilder) super.e();
    }

    @Override
    public final v9.a_2 f_5() {
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final v9.a_2 g(Class decodeClass) {
        return (ImageRequestBuilder) super.g(decodeClass);
    }

    @Override
    public final v9.a_2 h(l_2 strategy) {
        return (ImageRequestBuilder) super.h(strategy);
    }

    @Override
    public final v9.a_2 i(m9.h_2 transformation) {
        return (ImageRequestBuilder) super.i(transformation);
    }

    @Override
    public final v9.a_2 k(int resourceId) {
        return (ImageRequestBuilder) super.k(resourceId);
    }

    @Override
    public final v9.a_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final v9.a_2 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final v9.a_2 q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public final v9.a_2 r() {
        return (ImageRequestBuilder) super.r();
    }

    @Override
    public final v9.a_2 t(int width, int height) {
        return (ImageRequestBuilder) super.t(width, height);
    }

    @Override
    public final v9.a_2 v(int resourceId) {
        return (ImageRequestBuilder) super.v(resourceId);
    }

    @Override
    public final v9.a_2 w() {
        return (ImageRequestBuilder) super.w();
    }

    @Override
    public final v9.a_2 z(c9.g option, Object value) {
        return (ImageRequestBuilder) super.z(option, value);
    }

    @Override
    public final com.bumptech.glide.g O(Uri uri) {
        // Writes d0 and f0 directly instead of calling super.O. R and S below do the same, whereas
        // P for resource ids and T for byte arrays still go through the superclass.
        d0 = uri;
        f0 = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.g P(Integer resourceId) {
        return (ImageRequestBuilder) super.P(resourceId);
    }

    @Override
    public final com.bumptech.glide.g R(Object model) {
        d0 = model;
        f0 = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.g S(String url) {
        d0 = url;
        f0 = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.g T(byte[] model) {
        return (ImageRequestBuilder) super.T(model);
    }

    @Override
    public final v9.a_2 a(v9.a_2 options) {
        // Routed to super.I_2 rather than super.a, so applying options through a or through I_2
        // takes the same path.
        return (ImageRequestBuilder) super.I_2(options);
    }
}
