/*
 * Subclasses the Glide class h_2 so that the builders it makes are ImageRequestBuilder instances
 * and the options it receives are ImageOptions. d builds the builder directly from the inherited
 * fields x and y. The other builder-returning overrides call the superclass and cast, so each cast
 * holds only when the superclass result is an ImageRequestBuilder.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.h_2;

import app.lifecycle.k_2;

public final class ImageRequestManager extends h_2 {
    public ImageRequestManager(com.bumptech.glide.c_2 glide,
                               s9.f_2 lifecycle,
                               k_2 treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final com.bumptech.glide.g d(Class resourceClass) {
        // x and y are inherited fields, passed in the glide and context positions of the
        // ImageRequestBuilder constructor, with this manager as the request manager.
        return new ImageRequestBuilder<>(x, this, resourceClass,
                y);
    }

    @Override
    public final com.bumptech.glide.g g() {
        return (ImageRequestBuilder) super.g();
    }

    @Override
    public final com.bumptech.glide.g i() {
        return (ImageRequestBuilder) super.i();
    }

    @Override
    public final com.bumptech.glide.g o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public final com.bumptech.glide.g p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final com.bumptech.glide.g r() {
        return (ImageRequestBuilder) super.r();
    }

    @Override
    public final com.bumptech.glide.g s(Uri uri) {
        return (ImageRequestBuilder) super.s(uri);
    }

    @Override
    public final com.bumptech.glide.g t(Integer resourceId) {
        return (ImageRequestBuilder) super.t(resourceId);
    }

    @Override
    public final com.bumptech.glide.g u(Object model) {
        return (ImageRequestBuilder) super.u(model);
    }

    @Override
    public final com.bumptech.glide.g v(String string) {
        return (ImageRequestBuilder) super.v(string);
    }

    @Override
    public final com.bumptech.glide.g w(byte[] model) {
        return (ImageRequestBuilder) super.w(model);
    }

    @Override
    public final void y(v9.f_2 options) {
        // An ImageOptions passes through unchanged. Any other v9.f_2 is handed to a on a new
        // ImageOptions, and that result is passed on, so the superclass receives an ImageOptions
        // in both branches.
        if (options instanceof ImageOptions) {
            super.y(options);
        } else {
            super.y(new ImageOptions().a(options));
        }
    }
}
