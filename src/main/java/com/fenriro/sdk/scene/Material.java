/*
 * Manages a material's named images, parameters, samplers, render state, name and geometry
 * topology. Images are added and removed by string key, parameters by Parameter object, and
 * findParameter searches by name. CppProxy keeps no state of its own: each call goes with its
 * non-zero native handle to a private native method, so every read reflects the native object at
 * the moment of the call.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @noinspection ALL
 */
@Keep
public interface Material {



    /**
     * Registers an image under a string; removeImage takes the same string, so keep it to remove
     * the image later.
     */
    public abstract void addImage(@NonNull String p0, @NonNull Image p1);

    /**
     * Parameters are added and removed by object, not by name; findParameter returns an object by
     * name that can then be passed to removeParameter.
     */
    public abstract void addParameter(@NonNull Parameter p0);

    /**
     * Search parameter by name
     */
    @Nullable public abstract Parameter findParameter(@NonNull String p0);

    /**
     * The getter is named getCurrentTopology while the setter is setTopology, and unlike most
     * getters here it has no nullness mark.
     */
    public abstract GeometryTopology getCurrentTopology();

    /**
     * The list getters return ArrayList rather than List, so callers receive a mutable Java list
     * built from the native result.
     */
    @NonNull public abstract ArrayList<Image> getImages();

    @NonNull public abstract String getName();

    @NonNull public abstract ArrayList<Parameter> getParameters();

    @NonNull public abstract ArrayList<String> getSamplers();

    /**
     * getState and setState form a pair; setState takes a whole State rather than individual
     * fields.
     */
    @NonNull public abstract State getState();

    public abstract void removeImage(@NonNull String p0);

    public abstract void removeParameter(@NonNull Parameter p0);

    public abstract void setState(@NonNull State p0);

    public abstract void setTopology(@NonNull GeometryTopology p0);

    /** @noinspection ALL*/
    @Keep
    public static final class CppProxy implements Material
    {

        /** @noinspection ALL*/
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Final handle, non-zero after construction, used by all thirteen forwarding methods.
         */
        private final long nativeRef;
        private CppProxy(final long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }
        private native void nativeDestroy(long nativeRef);
        /**
         * The first call frees the native object; any later call, including the one from finalize,
         * is skipped by the atomic flag.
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


        @Override
        public void addImage(@NonNull final String p0,
                                 @NonNull final Image p1) {
            // Both arguments go to the native call unchanged; Java adds no duplicate-key check.
            native_addImage(this.nativeRef, p0, p1);
        }
        private native void native_addImage(long _nativeRef, String p0, Image p1);


        @Override
        public void addParameter(@NonNull final Parameter p0) {
            native_addParameter(this.nativeRef, p0);
        }
        private native void native_addParameter(long _nativeRef, Parameter p0);


        /**
         * Search parameter by name
         *
         * @noinspection ALL
         */
        @Nullable
        @Override
        public Parameter findParameter(@NonNull final String p0) {
            // Null results come straight from the native search, as the @Nullable mark allows.
            return native_findParameter(this.nativeRef, p0);
        }
        private native Parameter native_findParameter(long _nativeRef, String p0);


        /**
         * Topology by which mesh geometry is processed
         *
         * @noinspection ALL
         */
        @Override
        public GeometryTopology getCurrentTopology() {
            return native_getCurrentTopology(this.nativeRef);
        }
        private native GeometryTopology native_getCurrentTopology(long _nativeRef);


        @NonNull
        @Override
        public ArrayList<Image> getImages() {
            // The proxy passes the native ArrayList straight back without wrapping it.
            return native_getImages(this.nativeRef);
        }
        private native ArrayList<Image> native_getImages(long _nativeRef);


        @NonNull
        @Override
        public String getName() {
            return native_getName(this.nativeRef);
        }
        private native String native_getName(long _nativeRef);


        @NonNull
        @Override
        public ArrayList<Parameter> getParameters() {
            return native_getParameters(this.nativeRef);
        }
        private native ArrayList<Parameter> native_getParameters(long _nativeRef);


        @NonNull
        @Override
        public ArrayList<String> getSamplers() {
            return native_getSamplers(this.nativeRef);
        }
        private native ArrayList<String> native_getSamplers(long _nativeRef);


        /** @noinspection ALL*/
        @NonNull
        @Override
        public State getState() {
            return native_getState(this.nativeRef);
        }
        private native State native_getState(long _nativeRef);


        @Override
        public void removeImage(@NonNull final String p0) {
            native_removeImage(this.nativeRef, p0);
        }
        private native void native_removeImage(long _nativeRef, String p0);


        @Override
        public void removeParameter(@NonNull final Parameter p0) {
            native_removeParameter(this.nativeRef, p0);
        }
        private native void native_removeParameter(long _nativeRef, Parameter p0);


        @Override
        public void setState(@NonNull final State p0) {
            native_setState(this.nativeRef, p0);
        }
        private native void native_setState(long _nativeRef, State p0);


        /** @noinspection ALL*/
        @Override
        public void setTopology(@NonNull final GeometryTopology p0) {
            native_setTopology(this.nativeRef, p0);
        }
        private native void native_setTopology(long _nativeRef, GeometryTopology p0);

    }

}
