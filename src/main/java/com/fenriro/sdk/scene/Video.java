/*
 * Wraps a native video object. The interface loads a file with a listener, sets and reads a rate,
 * and reports the size, the current video and Image or Media views of it. CppProxy forwards each
 * call, plus its non-zero native handle, to a private native method. The handle is released once,
 * either by _djinni_private_destroy or by finalize.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface Video {
    Image asImage();

    Media asMedia();

    String getCurrentVideo();

    int getHeight();

    float getRate();

    int getWidth();

    /**
     * The listener is handed to native code along with the path; nothing in this class decides
     * when, or on which thread, it is called.
     */
    void load(String filePath, VideoLoadingResultListener listener);

    void setRate(float value);

    @Keep
    final class CppProxy implements Video {
        /**
         * Handle used by every native call; it is final, so it cannot be swapped after
         * construction.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        private native Image native_asImage(long _nativeRef);
        private native Media native_asMedia(long _nativeRef);
        private native String native_getCurrentVideo(long _nativeRef);
        private native int native_getHeight(long _nativeRef);
        private native float native_getRate(long _nativeRef);
        private native int native_getWidth(long _nativeRef);
        private native void native_load(long _nativeRef, String filePath, VideoLoadingResultListener listener);
        private native void native_setRate(long _nativeRef, float value);

        public void _djinni_private_destroy() {
            // Only the caller that flips the flag from false to true calls nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public Image asImage()
        {
            return native_asImage(this.nativeRef);
        }

        @Override
        public Media asMedia()
        {
            return native_asMedia(this.nativeRef);
        }

        @Override
        public String getCurrentVideo()
        {
            return native_getCurrentVideo(this.nativeRef);
        }

        @Override
        public int getHeight()
        {
            return native_getHeight(this.nativeRef);
        }

        @Override
        public float getRate()
        {
            return native_getRate(this.nativeRef);
        }

        @Override
        public int getWidth()
        {
            return native_getWidth(this.nativeRef);
        }

        @Override
        public void load(String filePath, VideoLoadingResultListener listener)
        {
            native_load(this.nativeRef, filePath, listener);
        }

        /**
         * The rate float is passed unchecked, so zero, negative or NaN values reach the native
         * method as given.
         */
        @Override
        public void setRate(float value)
        {
            native_setRate(this.nativeRef, value);
        }
    }
}
