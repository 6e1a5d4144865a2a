/*
 * Holds a background image for camera composition through a getter and setter pair. CppProxy wraps
 * a non-zero native handle and forwards both calls with it. It releases that handle once via the
 * atomic destroyed flag, whether from an explicit destroy or from finalization.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface CameraComposer
{

    /**
     * Return BackGround Image
     */
    @Nullable public abstract Image getBackgroundImage();

    /**
     * Set new BackGround Image
     */
    public abstract void setBackgroundImage(@Nullable Image p0);

    /** @noinspection ALL*/
    @Keep
    public static final class CppProxy implements CameraComposer
    {

        /** @noinspection ALL*/
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;
        private CppProxy(final long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        private native void nativeDestroy(long nativeRef);
        /**
         * Same once-only release as the other proxies: the first call flips the flag and frees the
         * handle, and later calls are no-ops.
         */
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Return BackGround Image
         *
         * @noinspection ALL
         */
        @Nullable
        @Override
        public Image getBackgroundImage() {
            // Returns the native result as is; the @Nullable mark means callers must handle null.
            return native_getBackgroundImage(this.nativeRef);
        }
        private native Image native_getBackgroundImage(long _nativeRef);

        /**
         * Set new BackGround Image
         *
         * @noinspection ALL
         */
        @Override
        public void setBackgroundImage(@Nullable Image p0) {
            // Accepts either an Image or null and forwards it unchanged to the native call.
            native_setBackgroundImage(this.nativeRef, p0);
        }
        private native void native_setBackgroundImage(long _nativeRef, Image p0);

    }

}
