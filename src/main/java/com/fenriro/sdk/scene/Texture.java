/*
 * Wraps a native texture. Through the interface a caller loads it from a path, sets filtering,
 * mipmaps and tiling, reads back its size, layer count and those settings, and can view it as an
 * Image. CppProxy forwards every call, with its stored non-zero native handle, to a private native
 * method and returns the result untouched, so all state is native. The handle is released at most
 * once, explicitly through _djinni_private_destroy or by finalize.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface Texture {
    Image asImage();

    TextureFilteringMode getFilteringMode();

    int getHeight();

    int getLayers();

    boolean getTiling();

    int getWidth();

    boolean hasMips();

    void load(String path);

    void setFiltering(TextureFilteringMode filteringMode);

    void setMips(boolean value);

    void setTiling(boolean value);

    @Keep
    final class CppProxy implements Texture {
        /**
         * Opaque native handle shared by every forwarding method below; it is set once, in the
         * constructor.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Refusing zero here means no proxy can exist with a zero handle.
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        private native Image native_asImage(long _nativeRef);
        private native TextureFilteringMode native_getFilteringMode(long _nativeRef);
        private native int native_getHeight(long _nativeRef);
        private native int native_getLayers(long _nativeRef);
        private native boolean native_getTiling(long _nativeRef);
        private native int native_getWidth(long _nativeRef);
        private native boolean native_hasMips(long _nativeRef);
        private native void native_load(long _nativeRef, String path);
        private native void native_setFiltering(long _nativeRef, TextureFilteringMode filteringMode);
        private native void native_setMips(long _nativeRef, boolean value);
        private native void native_setTiling(long _nativeRef, boolean value);

        /**
         * The AtomicBoolean swap lets only the first of several calls, including the one from
         * finalize, reach nativeDestroy.
         */
        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable {
            // The native release comes before super.finalize, so it happens even if the superclass
            // finalizer throws.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public Image asImage()
        {
            return native_asImage(this.nativeRef);
        }

        @Override
        public TextureFilteringMode getFilteringMode()
        {
            return native_getFilteringMode(this.nativeRef);
        }

        @Override
        public int getHeight()
        {
            return native_getHeight(this.nativeRef);
        }

        @Override
        public int getLayers()
        {
            return native_getLayers(this.nativeRef);
        }

        @Override
        public boolean getTiling()
        {
            return native_getTiling(this.nativeRef);
        }

        @Override
        public int getWidth()
        {
            return native_getWidth(this.nativeRef);
        }

        @Override
        public boolean hasMips()
        {
            return native_hasMips(this.nativeRef);
        }

        /**
         * load returns nothing and declares no checked exception, so this proxy reports no load
         * result to the caller.
         */
        @Override
        public void load(String path)
        {
            native_load(this.nativeRef, path);
        }

        @Override
        public void setFiltering(TextureFilteringMode filteringMode)
        {
            native_setFiltering(this.nativeRef, filteringMode);
        }

        @Override
        public void setMips(boolean value)
        {
            native_setMips(this.nativeRef, value);
        }

        /**
         * Tiling and mip settings are forwarded as given; reading them back goes through getTiling
         * and hasMips.
         */
        @Override
        public void setTiling(boolean value)
        {
            native_setTiling(this.nativeRef, value);
        }
    }
}
