/*
 * Sets up shared EGL state once, when the class loads: the default display and a single chosen
 * frame-buffer config. Later context and window-surface creation both reuse that config, so the
 * contexts and surfaces they produce stay compatible. createGlContext builds an OpenGL ES 2
 * context, wraps it with a given surface and makes it current on the calling thread.
 * createWindowSurface turns an Android Surface into an EGL surface for that pairing.
 */
package ai.brarelio.ar;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

public final class EGLUtil {
    private static final String TAG = "EGLUtil";
    /**
     * Chosen in the static block; only the first match from eglChooseConfig is kept.
     */
    private static EGLConfig config;
    public static EGLDisplay display;

    private EGLUtil() {
    }

    static {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major version lands in version[0] and the minor version in version[1].
        EGL14.eglInitialize(display, version, 0, version, 1);
        Log.d(TAG, "createEGLContext: EGL version: " + EGL14.eglQueryString(display, EGL14.EGL_VERSION));
        Log.d(TAG, "createEGLContext: EGL extensions: " + EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS));
        // RGBA8888, ES2 renderable, 16-bit depth, 8-bit stencil, recordable
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_DEPTH_SIZE, 16, EGL14.EGL_STENCIL_SIZE, 8, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, configCount, 0);
        config = configs[0];
    }

    public static GLContext createGlContext(EGLSurface surface) {
        // EGL_NO_CONTEXT means the new context shares no objects with other contexts.
        EGLContext eglContext = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        GLContext glContext = new GLContext(display, eglContext, surface);
        // The GLES20 queries below need a current context, so makeCurrent has to come first.
        glContext.makeCurrent();
        String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
        String tag = TAG;
        Log.d(tag, "createGlContext: OpenGL vendor: " + vendor);
        Log.d(tag, "createGlContext: OpenGL ES version: " + GLES20.glGetString(GLES20.GL_VERSION));
        Log.d(tag, "createGlContext: GLSL version: " + GLES20.glGetString(GLES20.GL_SHADING_LANGUAGE_VERSION));
        return glContext;
    }

    public static EGLSurface createWindowSurface(Surface surface) {
        if (surface != null) {
            return EGL14.eglCreateWindowSurface(display, config, surface, new int[]{EGL14.EGL_NONE}, 0);
        }
        return EGL14.EGL_NO_SURFACE;
    }
}
