/*
 * Creates and looks up scene assets (audio tracks, faces, images, materials, meshes, morphs and
 * render targets) by string, and uploads data into meshes. The interface is the contract; CppProxy
 * implements it by wrapping a non-zero native handle and forwarding each call, together with that
 * handle, to a matching private native method. The handle is released once, either through
 * _djinni_private_destroy or, failing that, when the garbage collector finalizes the proxy.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/** @noinspection ALL*/
@Keep
public interface AssetManager
{

    @Nullable public abstract AudioTrack createAudioTrack(@NonNull String p0);

    /** @noinspection ALL*/
    @Nullable public abstract Face createFace(@NonNull String p0);

    @NonNull public abstract Image createImage(@NonNull String p0, @NonNull ImageType p1);

    @NonNull public abstract Material createMaterial(@NonNull String p0, @NonNull String p1);

    @NonNull public abstract Mesh createMesh(@Nullable String p0);

    @Nullable public abstract Morphing createMorph(@NonNull String p0, @NonNull MorphingType p1);

    @NonNull public abstract Image createProceduralTexture(@NonNull String p0, @NonNull ProceduralAlgorithmType p1);

    @NonNull public abstract RenderTarget createRenderTarget(@NonNull String p0);

    /** @noinspection ALL*/
    @NonNull public abstract Image createSegmentationMask(@NonNull String p0, @NonNull SegmentationMaskType p1);

    @Nullable public abstract AudioTrack findAudioTrack(@NonNull String p0);

    @Nullable public abstract Face findFace(@NonNull String p0);

    @Nullable public abstract Image findImage(@NonNull String p0);

    @Nullable public abstract Material findMaterial(@NonNull String p0);

    @Nullable public abstract Mesh findMesh(@NonNull String p0);

    @Nullable public abstract Morphing findMorph(@NonNull String p0);

    @Nullable public abstract RenderTarget findRenderTarget(@NonNull String p0);

    /**
     * Has a void result, so the outcome of the upload is not reported through a return value.
     */
    public abstract void uploadMeshData(@NonNull Mesh p0, @NonNull String p1);

    /** @noinspection ALL*/
    @Keep
    public static final class CppProxy implements AssetManager
    {

        /** @noinspection ALL*/
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Handle to the native object. It is final, so a proxy always refers to the same native
         * object, and it is passed as the first argument of every native call below.
         */
        private final long nativeRef;
        /**
         * Private, so Java code outside this class cannot construct a proxy. A zero handle is
         * refused with a RuntimeException, so no proxy ever holds a zero native reference.
         */
        private CppProxy(final long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        private native void nativeDestroy(long nativeRef);
        /**
         * getAndSet(true) atomically returns the previous flag. When explicit destroy and finalize
         * repeat or race, only the first caller sees false and calls nativeDestroy; later calls do
         * nothing.
         */
        public void _djinni_private_destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native handle at garbage collection if no explicit destroy has happened.
         * After an explicit destroy the flag is already set, so this does no native work before
         * delegating to Object.finalize.
         */
        @Override
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }


        /** @noinspection ALL*/
        @Override
        public void uploadMeshData(@NonNull final Mesh p0, @NonNull final String p1)
        {
            // Like every method below, forwards straight to a private native method with nativeRef
            // prepended; the proxy adds no checks, caching or conversion.
            native_uploadMeshData(this.nativeRef, p0, p1);
        }
        private native void native_uploadMeshData(long _nativeRef, Mesh p0, String p1);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public AudioTrack createAudioTrack(@NonNull final String p0)
        {
            return native_createAudioTrack(this.nativeRef, p0);
        }
        private native AudioTrack native_createAudioTrack(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public Face createFace(@NonNull final String p0)
        {
            return native_createFace(this.nativeRef, p0);
        }
        private native Face native_createFace(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @NonNull
        @Override
        public Image createImage(@NonNull final String p0,
                                          @NonNull final ImageType p1)
        {
            return native_createImage(this.nativeRef, p0, p1);
        }
        private native Image native_createImage(long _nativeRef, String p0, ImageType p1);


        /** @noinspection ALL*/
        @NonNull
        @Override
        public Material createMaterial(@NonNull final String p0,
                                                @NonNull final String p1)
        {
            return native_createMaterial(this.nativeRef, p0, p1);
        }
        private native Material native_createMaterial(long _nativeRef, String p0, String p1);


        /** @noinspection ALL*/
        @NonNull
        @Override
        public Mesh createMesh(@Nullable final String p0)
        {
            // p0 may be null here, matching the interface, and is passed on unchanged to the
            // native call.
            return native_createMesh(this.nativeRef, p0);
        }
        private native Mesh native_createMesh(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public Morphing createMorph(@NonNull final String p0,
                                             @NonNull final MorphingType p1)
        {
            return native_createMorph(this.nativeRef, p0, p1);
        }
        private native Morphing native_createMorph(long _nativeRef, String p0, MorphingType p1);


        /** @noinspection ALL*/
        @NonNull
        @Override
        public Image createProceduralTexture(@NonNull final String p0,
                                                        @NonNull final ProceduralAlgorithmType p1)
        {
            return native_createProceduralTexture(this.nativeRef, p0, p1);
        }
        private native Image native_createProceduralTexture(long _nativeRef, String p0, ProceduralAlgorithmType p1);


        /** @noinspection ALL*/
        @NonNull
        @Override
        public RenderTarget createRenderTarget(@NonNull final String p0)
        {
            return native_createRenderTarget(this.nativeRef, p0);
        }
        private native RenderTarget native_createRenderTarget(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @NonNull
        @Override
        public Image createSegmentationMask(@NonNull String p0,
                                                                @NonNull SegmentationMaskType p1)
        {
            return native_createSegmentationMask(this.nativeRef, p0, p1);
        }
        private native Image native_createSegmentationMask(long _nativeRef, String p0, SegmentationMaskType p1);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public AudioTrack findAudioTrack(@NonNull final String p0) {
            return native_findAudioTrack(this.nativeRef, p0);
        }
        private native AudioTrack native_findAudioTrack(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public Face findFace(@NonNull final String p0) {
            return native_findFace(this.nativeRef, p0);
        }
        private native Face native_findFace(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public Image findImage(@NonNull final String p0) {
            return native_findImage(this.nativeRef, p0);
        }
        private native Image native_findImage(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public Material findMaterial(@NonNull final String p0) {
            return native_findMaterial(this.nativeRef, p0);
        }
        private native Material native_findMaterial(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public Mesh findMesh(@NonNull final String p0) {
            return native_findMesh(this.nativeRef, p0);
        }
        private native Mesh native_findMesh(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public Morphing findMorph(@NonNull final String p0) {
            return native_findMorph(this.nativeRef, p0);
        }
        private native Morphing native_findMorph(long _nativeRef, String p0);


        /** @noinspection ALL*/
        @Nullable
        @Override
        public RenderTarget findRenderTarget(@NonNull final String p0) {
            // Last forwarder. Any new interface method needs the same pair: a public override and
            // a private native declaration that takes the handle as its first parameter.
            return native_findRenderTarget(this.nativeRef, p0);
        }
        private native RenderTarget native_findRenderTarget(long _nativeRef, String p0);

    }

}
