/*
 * Keeps a static registry of SurfaceTexture-backed surfaces keyed by GL texture id: producers draw
 * into the returned Surface while the render thread latches new frames into the textures. The
 * frame callback only sets a flag under the holder's lock; update or updateAll later call
 * updateTexImage and mark the holder ready. checkValidAll reports whether every registered texture
 * has latched at least one frame, and textures stay registered until removeSurfaceTexture releases
 * them.
 */
package com.fenriro.renderer;

import android.graphics.SurfaceTexture;
import android.util.SparseArray;
import android.view.Surface;

import androidx.annotation.Keep;

@Keep
public class VideoTextureProvider {
    private static SparseArray<TextureHolder> currentTextures = new SparseArray<>();

    public static final class TextureHolder implements SurfaceTexture.OnFrameAvailableListener {
        public Surface surface;
        public SurfaceTexture surfaceTexture;
        public boolean textureReady = false;
        public boolean frameAvailable = false;

        @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
        public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
            synchronized (this) {
                // The listener may be called on a different thread than the updater, which is why
                // frameAvailable is read and written only inside synchronized blocks.
                this.frameAvailable = true;
            }
        }
    }

    public static Surface createSurfaceTexture(int textureId) {
        TextureHolder textureHolder = new TextureHolder();
        textureHolder.surfaceTexture = new SurfaceTexture(textureId);
        textureHolder.surface = new Surface(textureHolder.surfaceTexture);
        textureHolder.surfaceTexture.setOnFrameAvailableListener(textureHolder);
        currentTextures.append(textureId, textureHolder);
        return textureHolder.surface;
    }

    public static void update(int textureId) {
        TextureHolder textureHolder = currentTextures.get(textureId);
        if (textureHolder != null) {
            synchronized (textureHolder) {
                if (textureHolder.frameAvailable) {
                    // updateTexImage must run on the thread whose GL context owns the texture; a
                    // second update before the next frame finds the flag false and does nothing.
                    textureHolder.surfaceTexture.updateTexImage();
                    textureHolder.frameAvailable = false;
                    textureHolder.textureReady = true;
                }
            }
        }
    }

    public static void updateAll() {
        int size = currentTextures.size();
        for (int i = 0; i < size; i++) {
            TextureHolder textureHolder = currentTextures.valueAt(i);
            synchronized (textureHolder) {
                if (textureHolder.frameAvailable) {
                    textureHolder.surfaceTexture.updateTexImage();
                    textureHolder.frameAvailable = false;
                    textureHolder.textureReady = true;
                }
            }
        }
    }

    public static boolean checkValidAll() {
        boolean allValid = true;
        for (int i = 0; i < currentTextures.size(); i++) {
            // An empty registry yields true, since allValid starts true and the loop never runs.
            allValid &= currentTextures.valueAt(i).textureReady;
        }
        return allValid;
    }

    public static void removeSurfaceTexture(int textureId) {
        TextureHolder textureHolder = currentTextures.get(textureId);
        if (textureHolder != null) {
            textureHolder.surface.release();
            textureHolder.surfaceTexture.release();
            currentTextures.remove(textureId);
        }
    }
}
