/*
 * Reads and sets a map of string parameters keyed by string. CppProxy sends both calls with its
 * non-zero native handle to private native methods. It releases the handle once, through explicit
 * destroy or finalization.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** @noinspection ALL*/
@Keep
public interface NeuroBeautificationProcessedTexture {



    /**
     * Neither method carries a nullness mark, so this interface does not state how a null map is
     * handled.
     */
    public abstract HashMap<String, String> getParameters();

    public abstract void setParameters(HashMap<String, String> p0);

    @Keep
    public static final class CppProxy implements NeuroBeautificationProcessedTexture
    {

        /** @noinspection ALL*/
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Final and checked non-zero in the constructor, then passed to both native calls and to
         * nativeDestroy.
         */
        private final long nativeRef;
        private CppProxy(final long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        private native void nativeDestroy(long nativeRef);
        /**
         * Atomic getAndSet lets only the first destroy or finalize reach nativeDestroy.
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
        @Override
        public HashMap<String, String> getParameters() {
            // Returns the native HashMap directly; the proxy does not wrap or filter it.
            return native_getParameters(this.nativeRef);
        }
        private native HashMap<String, String> native_getParameters(long _nativeRef);


        @Override
        public void setParameters(final HashMap<String, String> p0) {
            native_setParameters(this.nativeRef, p0);
        }
        private native void native_setParameters(long _nativeRef, HashMap<String, String> p0);

    }

}
