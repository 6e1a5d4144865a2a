/*
 * Wraps a native text texture. The interface reads and sets its text, font, width and height and
 * can view it as an Image, and CppProxy forwards each call with its stored native handle to a
 * private native method. Java keeps no copy of the values, so getters report whatever the native
 * side holds. The native object is released once, by _djinni_private_destroy or at finalization.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface TextTexture {
    Image asImage();

    String getFont();

    int getHeight();

    String getText();

    int getWidth();

    void setFont(String font);

    void setHeight(int height);

    void setText(String text);

    void setWidth(int width);

    @Keep
    final class CppProxy implements TextTexture {
        /**
         * Native handle; it is non-zero from construction and never reassigned.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        private native Image native_asImage(long _nativeRef);
        private native String native_getFont(long _nativeRef);
        private native int native_getHeight(long _nativeRef);
        private native String native_getText(long _nativeRef);
        private native int native_getWidth(long _nativeRef);
        private native void native_setFont(long _nativeRef, String font);
        private native void native_setHeight(long _nativeRef, int height);
        private native void native_setText(long _nativeRef, String text);
        private native void native_setWidth(long _nativeRef, int width);

        public void _djinni_private_destroy() {
            // getAndSet makes the check and the flag update one atomic step, so two threads
            // calling at once cannot both release the handle.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Returns the Image the native side provides for this texture; the proxy adds no
         * conversion.
         */
        @Override
        public Image asImage()
        {
            return native_asImage(this.nativeRef);
        }

        @Override
        public String getFont()
        {
            return native_getFont(this.nativeRef);
        }

        @Override
        public int getHeight()
        {
            return native_getHeight(this.nativeRef);
        }

        @Override
        public String getText()
        {
            return native_getText(this.nativeRef);
        }

        @Override
        public int getWidth()
        {
            return native_getWidth(this.nativeRef);
        }

        @Override
        public void setFont(String font)
        {
            native_setFont(this.nativeRef, font);
        }

        /**
         * Width and height are plain ints passed unchecked, so zero or negative values reach the
         * native method as given.
         */
        @Override
        public void setHeight(int height)
        {
            native_setHeight(this.nativeRef, height);
        }

        @Override
        public void setText(String text)
        {
            native_setText(this.nativeRef, text);
        }

        @Override
        public void setWidth(int width)
        {
            native_setWidth(this.nativeRef, width);
        }
    }
}
