/*
 * Wraps a cubemap that can be loaded from a path string and viewed as an Image. CppProxy forwards
 * both calls with its non-zero native handle. It releases the handle once, on explicit destroy or
 * on finalization.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface Cubemap
{

    /** @noinspection ALL*/
    @Nullable public abstract Image asImage();

    /**
     * Load the cubemap from the given path
     */
    public abstract void load(@NonNull String p0);

    /** @noinspection ALL*/
    @Keep
    public static final class CppProxy implements Cubemap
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
         * Atomic getAndSet keeps nativeDestroy to one call even if both destroy and finalize run.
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


        /** @noinspection ALL*/
        @Nullable
        @Override
        public Image asImage() {
            // Passes the native result through unchanged; per the interface, it may be null.
            return native_asImage(this.nativeRef);
        }
        private native Image native_asImage(long _nativeRef);


        @Override
        public void load(@NonNull final String p0) {
            // Returns nothing, so load reports no success value; the path is forwarded as given.
            native_load(this.nativeRef, p0);
        }
        private native void native_load(long _nativeRef, String p0);

    }

}
