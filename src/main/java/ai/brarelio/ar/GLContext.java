/*
 * Bundles an EGL display, context and surface so callers can bind them together or present a
 * frame; the no-argument constructor leaves the context and surface null and the display unset.
 */
package ai.brarelio.ar;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public class GLContext {
    private EGLDisplay display;
    private EGLContext context = null;
    private EGLSurface surface = null;

    public GLContext(EGLDisplay display, EGLContext context, EGLSurface surface) {
        this.display = display;
        this.context = context;
        this.surface = surface;
    }

    public EGLContext getContext() {
        return this.context;
    }

    public EGLDisplay getDisplay() {
        return this.display;
    }

    public EGLSurface getSurface() {
        return this.surface;
    }

    public void makeCurrent() {
        EGLDisplay display = this.display;
        EGLSurface surface = this.surface;
        // The same surface serves as both the draw and the read target.
        EGL14.eglMakeCurrent(display, surface, surface, this.context);
    }

    public void swapBuffers() {
        // Posts the back buffer of the stored surface.
        EGL14.eglSwapBuffers(this.display, this.surface);
    }

    public GLContext() {
    }
}
