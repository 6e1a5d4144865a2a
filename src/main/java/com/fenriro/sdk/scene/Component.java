/*
 * Exposes a scene component's kind and typed views of it: getComponentType reports the kind, and
 * each as method returns the matching interface or null. CppProxy forwards every call with its
 * non-zero native handle and frees that handle once through the atomic destroyed flag.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @noinspection ALL
 */
@Keep
public interface Component {


    /**
     * Access component by type
     */
    @Nullable
    public abstract FaceMorphing asFaceMorphing();

    /**
     * Nullable like asFaceMorphing; callers should check getComponentType or test for null before
     * use.
     */
    @Nullable
    public abstract FaceTracker asFaceTracker();

    @Nullable
    public abstract MeshInstance asMeshInstance();

    @Nullable
    public abstract Transformation3d asTransformation();

    /**
     * Carries no nullness mark, unlike the as methods; the four ComponentType values correspond by
     * name to the four as accessors.
     */
    public abstract ComponentType getComponentType();

    /** @noinspection ALL*/
    @Keep
    public static final class CppProxy implements Component
    {

        /** @noinspection ALL*/
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Final and non-zero once built, and shared by all five accessor calls.
         */
        private final long nativeRef;
        private CppProxy(final long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        private native void nativeDestroy(long nativeRef);
        /**
         * The first call flips the flag and frees the handle; repeats, including a later finalize,
         * skip nativeDestroy.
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
         * Access component by type
         *
         * @noinspection ALL
         */
        @Nullable
        @Override
        public FaceMorphing asFaceMorphing() {
            // The proxy adds no type check of its own; whether a view exists is decided by the
            // native result, which is returned unchanged.
            return native_asFaceMorphing(this.nativeRef);
        }
        private native FaceMorphing native_asFaceMorphing(long _nativeRef);

        /**
         * Access component by type
         *
         * @noinspection ALL
         */
        @Nullable
        @Override
        public FaceTracker asFaceTracker() {
            return native_asFaceTracker(this.nativeRef);
        }
        private native FaceTracker native_asFaceTracker(long _nativeRef);

        /**
         * Access component by type
         *
         * @noinspection ALL
         */
        @Nullable
        @Override
        public MeshInstance asMeshInstance() {
            return native_asMeshInstance(this.nativeRef);
        }
        private native MeshInstance native_asMeshInstance(long _nativeRef);

        /**
         * Access component by type
         *
         * @noinspection ALL
         */
        @Nullable
        @Override
        public Transformation3d asTransformation() {
            // Named asTransformation but typed Transformation3d; by name it corresponds to the
            // TRANSFORMATION component kind.
            return native_asTransformation(this.nativeRef);
        }
        private native Transformation3d native_asTransformation(long _nativeRef);

        /** @noinspection ALL*/
        @Override
        public ComponentType getComponentType() {
            return native_getComponentType(this.nativeRef);
        }
        private native ComponentType native_getComponentType(long _nativeRef);

    }

}
