/*
 * Describes an attachment with a type, pixel format, filtering mode, clear color and integer width
 * and height. Every property can be read, and every property except the type can also be written.
 * CppProxy holds only a non-zero native handle and sends every getter and setter to a private
 * native method with that handle. No value is held on the Java side, so each read asks the native
 * object again.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @noinspection ALL
 */
@Keep
public interface Attachment {


    @Nullable
    public abstract Image asImage();

    /**
     * Get attachment type
     */
    @NonNull
    public abstract AttachmentType getAttachmentType();

    /**
     * The only color accessor, typed as Vec3, so the clear color here has three components and no
     * separate alpha.
     */
    @NonNull
    public abstract Vec3 getClearColor();

    @NonNull
    public abstract TextureFilteringMode getFilteringMode();

    @NonNull
    public abstract PixelFormatType getFormat();

    /**
     * Width and height are plain ints; the proxy forwards any value, including zero or negative
     * ones, without checking.
     */
    public abstract int getHeight();

    public abstract int getWidth();

    /**
     * Every property except the attachment type has a setter, so getAttachmentType is read-only
     * through this interface.
     */
    public abstract void setClearColor(@NonNull Vec3 p0);

    public abstract void setFilteringMode(@NonNull TextureFilteringMode p0);

    public abstract void setFormat(@NonNull PixelFormatType p0);

    public abstract void setHeight(int p0);

    public abstract void setWidth(int p0);

    /** @noinspection ALL*/
    @Keep
    public static final class CppProxy implements Attachment
    {

        /** @noinspection ALL*/
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Same ownership rule as the other scene proxies: the handle is final and never zero once
         * construction succeeds.
         */
        private final long nativeRef;
        private CppProxy(final long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        private native void nativeDestroy(long nativeRef);
        /**
         * The atomic flag makes native release happen at most once across explicit calls and
         * finalization, even from different threads.
         */
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Covers proxies that are never destroyed explicitly, reusing the same once-only flag
         * before calling Object.finalize.
         */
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
            // May return null, mirroring the interface; the proxy passes the native result through
            // unchanged.
            return native_asImage(this.nativeRef);
        }
        private native Image native_asImage(long _nativeRef);

        /** @noinspection ALL*/
        @NonNull
        @Override
        public AttachmentType getAttachmentType() {
            return native_getAttachmentType(this.nativeRef);
        }
        private native AttachmentType native_getAttachmentType(long _nativeRef);

        /** @noinspection ALL*/
        @NonNull
        @Override
        public Vec3 getClearColor() {
            return native_getClearColor(this.nativeRef);
        }
        private native Vec3 native_getClearColor(long _nativeRef);

        /** @noinspection ALL*/
        @NonNull
        @Override
        public TextureFilteringMode getFilteringMode() {
            return native_getFilteringMode(this.nativeRef);
        }
        private native TextureFilteringMode native_getFilteringMode(long _nativeRef);

        /** @noinspection ALL*/
        @NonNull
        @Override
        public PixelFormatType getFormat() {
            return native_getFormat(this.nativeRef);
        }
        private native PixelFormatType native_getFormat(long _nativeRef);

        /** @noinspection ALL*/
        @Override
        public int getHeight() {
            return native_getHeight(this.nativeRef);
        }
        private native int native_getHeight(long _nativeRef);

        /** @noinspection ALL*/
        @Override
        public int getWidth() {
            return native_getWidth(this.nativeRef);
        }
        private native int native_getWidth(long _nativeRef);

        /** @noinspection ALL*/
        @Override
        public void setClearColor(@NonNull Vec3 p0) {
            // The Vec3 is passed as given; nothing here validates its component values.
            native_setClearColor(this.nativeRef, p0);
        }
        private native void native_setClearColor(long _nativeRef, Vec3 p0);

        /** @noinspection ALL*/
        @Override
        public void setFilteringMode(@NonNull TextureFilteringMode p0) {
            native_setFilteringMode(this.nativeRef, p0);
        }
        private native void native_setFilteringMode(long _nativeRef, TextureFilteringMode p0);

        /** @noinspection ALL*/
        @Override
        public void setFormat(@NonNull PixelFormatType p0) {
            native_setFormat(this.nativeRef, p0);
        }
        private native void native_setFormat(long _nativeRef, PixelFormatType p0);

        /** @noinspection ALL*/
        @Override
        public void setHeight(int p0) {
            // Height and width are set by separate native calls, so resizing both takes two calls.
            native_setHeight(this.nativeRef, p0);
        }
        private native void native_setHeight(long _nativeRef, int p0);

        /** @noinspection ALL*/
        @Override
        public void setWidth(int p0) {
            native_setWidth(this.nativeRef, p0);
        }
        private native void native_setWidth(long _nativeRef, int p0);

    }

}
