/*
 * Draws video frames from a SurfaceTexture onto an EGL surface by running a list of render
 * operations. Each drawFrame call blocks until the surface holder reports a new frame, then
 * latches it into the texture. On the first frame only, it feeds the holder's rotation and texture
 * transform into any transform operations. It then clears, runs every operation in list order,
 * stamps the presentation time and swaps buffers. The surface and EGL holders must be assigned
 * before the first drawFrame call, since both are dereferenced without checks.
 */
package render;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import effects.ShaderOperation;

import egl.EglHolder;

import gl.GlUtils;

import java.util.ArrayList;

import operations.RenderOperation;
import operations.TransformOperation;

import video.VideoFrame;

public final class SurfaceRenderer implements FrameRenderer {
    /**
     * Starts with a single ShaderOperation; the list is run in order on every frame.
     */
    public ArrayList operations;
    public SurfaceHolder2 surfaceHolder;
    public EglHolder eglHolder;
    public float[] transformMatrix = new float[16];
    /**
     * Once true, later rotation or transform changes on the surface texture are not pushed to
     * transform operations again.
     */
    public boolean matrixApplied = false;

    public SurfaceRenderer() {
        ArrayList arrayList = new ArrayList();
        this.operations = arrayList;
        arrayList.add(new ShaderOperation());
    }

    @Override // render.FrameRenderer
    public final boolean hasOperations() {
        ArrayList arrayList = this.operations;
        // A null or empty list means there is nothing to draw. With the constructor's default list
        // this returns true.
        return (arrayList == null || arrayList.isEmpty()) ? false : true;
    }

    @Override // render.FrameRenderer
    public final void drawFrame(VideoFrame videoFrame, long presentationTime) {
        SurfaceHolder2 surfaceHolder2 = this.surfaceHolder;
        // Wait until the surface texture signals a new frame
        synchronized (surfaceHolder2.lock) {
            while (!surfaceHolder2.frameAvailable) {
                try {
                    // Waits at most 10 s per attempt. If the flag is still false after any wakeup,
                    // spurious or timed out, the call fails instead of waiting again.
                    surfaceHolder2.lock.wait(10000L);
                    if (!surfaceHolder2.frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Clearing the flag while still holding the lock means the next call blocks until the
            // producer signals another frame.
            surfaceHolder2.frameAvailable = false;
        }
        GlUtils.checkGlError("before updateTexImage");
        // Must run on the thread that owns the GL context; it makes the newest frame the texture's
        // contents before any operation samples it.
        surfaceHolder2.surfaceTexture.updateTexImage();
        if (!this.matrixApplied) {
            ArrayList arrayList = this.operations;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Object obj = arrayList.get(i);
                RenderOperation renderOperation = (RenderOperation) obj;
                if (renderOperation instanceof TransformOperation) {
                    SurfaceHolder2 surfaceHolder22 = this.surfaceHolder;
                    int rotation = surfaceHolder22.rotation;
                    float[] matrix = new float[16];
                    surfaceHolder22.surfaceTexture.getTransformMatrix(matrix);
                    TransformOperation transformOperation = (TransformOperation) renderOperation;
                    transformOperation.setTransform(rotation, matrix);
                }
            }
            this.matrixApplied = true;
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Clears to opaque black so no pixels from the previous frame show through where
        // operations draw nothing.
        GLES20.glClear(16640);
        ArrayList<RenderOperation> arrayList2 = this.operations;
        for (RenderOperation renderOperation2 : arrayList2) {
            renderOperation2.apply();
        }
        // Blocks until all queued GL commands finish before the frame is stamped and handed to the
        // surface.
        GLES20.glFinish();
        EglHolder holder = this.eglHolder;
        // The timestamp applies to the next buffer swapped, so it must be set before
        // eglSwapBuffers.
        EGLExt.eglPresentationTimeANDROID((EGLDisplay) holder.display, (EGLSurface) holder.surface, presentationTime);
        EglHolder holder2 = this.eglHolder;
        EGL14.eglSwapBuffers((EGLDisplay) holder2.display, (EGLSurface) holder2.surface);
    }
}
