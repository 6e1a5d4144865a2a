/*
 * Wraps a native scene behind the Scene interface. CppProxy keeps an opaque native handle and
 * implements every interface method by passing that handle and the arguments to a matching private
 * native method, returning its result unchanged. Through it a caller manages layers, entities, the
 * render list, the camera, the asset manager, recognizer features and trigger status, all held on
 * the native side. The only Java state is the handle and a destroyed flag, which makes the native
 * release happen at most once, whether from an explicit _djinni_private_destroy call or from
 * finalize.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

import com.fenriro.sdk.recognizer.FeatureId;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface Scene {
    void addLayer(Layer layer);

    void clearRenderList();

    Entity createEntity(String name);

    void disableRecognizerFeature(FeatureId id);

    void enableRecognizerFeature(FeatureId id);

    AssetManager getAssetManager();

    Camera getCamera();

    ArrayList<Component> getComponents(ComponentType type);

    Layer getLayer(String name);

    ArrayList<Layer> getLayers();

    String getName();

    RenderList getRenderList();

    Entity getRoot();

    TriggerStatusType getTriggerStatus(TriggerType triggerType);

    void removeLayer(Layer layer);

    void setName(String name);

    void setRenderList(RenderList renderList);

    @Keep
    final class CppProxy implements Scene {
        private final long nativeRef;
        /**
         * Becomes true on the first destroy call and guards against a second nativeDestroy, which
         * would release the same native object twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so other Java classes cannot create proxies directly. A zero
         * handle is refused with a RuntimeException before any field is set.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        private native void native_addLayer(long _nativeRef, Layer layer);
        private native void native_clearRenderList(long _nativeRef);
        private native Entity native_createEntity(long _nativeRef, String name);
        private native void native_disableRecognizerFeature(long _nativeRef, FeatureId id);
        private native void native_enableRecognizerFeature(long _nativeRef, FeatureId id);
        private native AssetManager native_getAssetManager(long _nativeRef);
        private native Camera native_getCamera(long _nativeRef);
        private native ArrayList<Component> native_getComponents(long _nativeRef, ComponentType componentType);
        private native Layer native_getLayer(long _nativeRef, String name);
        private native ArrayList<Layer> native_getLayers(long _nativeRef);
        private native String native_getName(long _nativeRef);
        private native RenderList native_getRenderList(long _nativeRef);
        private native Entity native_getRoot(long _nativeRef);
        private native TriggerStatusType native_getTriggerStatus(long _nativeRef, TriggerType triggerType);
        private native void native_removeLayer(long _nativeRef, Layer layer);
        private native void native_setName(long _nativeRef, String name);
        private native void native_setRenderList(long _nativeRef, RenderList renderList);

        /**
         * Can be called explicitly to release the native object early; a later finalize then finds
         * the flag already set and does nothing more.
         */
        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addLayer(Layer layer)
        {
            native_addLayer(this.nativeRef, layer);
        }

        @Override
        public void clearRenderList()
        {
            native_clearRenderList(this.nativeRef);
        }

        /**
         * The name is passed straight through with no Java-side check, so any handling of
         * duplicate or null names happens only in the native method.
         */
        @Override
        public Entity createEntity(String name)
        {
            return native_createEntity(this.nativeRef, name);
        }

        @Override
        public void disableRecognizerFeature(FeatureId id)
        {
            native_disableRecognizerFeature(this.nativeRef, id);
        }

        @Override
        public void enableRecognizerFeature(FeatureId id)
        {
            native_enableRecognizerFeature(this.nativeRef, id);
        }

        @Override
        public AssetManager getAssetManager()
        {
            return native_getAssetManager(this.nativeRef);
        }

        @Override
        public Camera getCamera()
        {
            return native_getCamera(this.nativeRef);
        }

        /**
         * Returns whatever list the native method builds for the given component type; the proxy
         * neither copies nor filters it.
         */
        @Override
        public ArrayList<Component> getComponents(ComponentType componentType)
        {
            return native_getComponents(this.nativeRef, componentType);
        }

        @Override
        public Layer getLayer(String name)
        {
            return native_getLayer(this.nativeRef, name);
        }

        @Override
        public ArrayList<Layer> getLayers()
        {
            return native_getLayers(this.nativeRef);
        }

        @Override
        public String getName()
        {
            return native_getName(this.nativeRef);
        }

        @Override
        public RenderList getRenderList()
        {
            return native_getRenderList(this.nativeRef);
        }

        @Override
        public Entity getRoot()
        {
            return native_getRoot(this.nativeRef);
        }

        @Override
        public TriggerStatusType getTriggerStatus(TriggerType triggerType)
        {
            return native_getTriggerStatus(this.nativeRef, triggerType);
        }

        @Override
        public void removeLayer(Layer layer)
        {
            native_removeLayer(this.nativeRef, layer);
        }

        @Override
        public void setName(String name)
        {
            native_setName(this.nativeRef, name);
        }

        @Override
        public void setRenderList(RenderList renderList)
        {
            native_setRenderList(this.nativeRef, renderList);
        }
    }
}
