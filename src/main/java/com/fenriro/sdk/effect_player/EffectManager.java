/*
 * Declares the Java face of a native effect manager that loads, creates, selects and unloads
 * Effect objects, registers listeners, and sets cache, size, volume and render surface. CppProxy
 * implements it by forwarding each call, with its native handle, to a same-named native method,
 * and returns whatever Effect the native side hands back. Its lifetime rules match
 * Effect.CppProxy: a nonzero handle is required at construction, and nativeDestroy runs at most
 * once, from an explicit destroy call or from finalize. getEffectInfo is static and needs no
 * manager instance.
 */
package com.fenriro.sdk.effect_player;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface EffectManager {
    /**
     * Each listener type has an add and a remove method; both hand the listener object straight to
     * native code, and the Java side keeps no list of its own.
     */
    void addEffectActivatedListener(EffectActivatedListener effectActivatedListener);

    void addEffectEventListener(EffectEventListener effectEventListener);

    void addErrorListener(ErrorListener errorListener);

    void addHintListener(HintListener hintListener);

    void changeCacheQuota(int first, int second);

    /**
     * createEffect, load and loadAsync all take a url and return an Effect; the proxy adds no
     * checks on the url or on a null result.
     */
    Effect createEffect(String url);

    Effect current();

    void forceCacheReload();

    Effect load(String url);

    Effect loadAsync(String url);

    void removeEffectActivatedListener(EffectActivatedListener effectActivatedListener);

    void removeEffectEventListener(EffectEventListener effectEventListener);

    void removeErrorListener(ErrorListener errorListener);

    void removeHintListener(HintListener hintListener);

    /**
     * setCurrentEffect and unload take an Effect object, which the proxy passes through without
     * checking whether it came from this manager.
     */
    void setCurrentEffect(Effect effect);

    void setEffectSize(int width, int height);

    void setEffectVolume(float volume);

    /**
     * The surface is passed as a raw long, not a Java Surface, and reaches native code unchanged.
     */
    void setRenderSurface(long surface);

    void unload(Effect effect);

    @Keep
    public static final class CppProxy implements EffectManager {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        /**
         * Zero is rejected so that every later native call gets a nonzero handle.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef != 0) {
                this.nativeRef = nativeRef;
                return;
            }
            throw new RuntimeException("nativeRef is zero");
        }

        /**
         * This static native method takes no handle argument, so it can be called on the class
         * alone, without a manager proxy.
         */
        public static native EffectInfo getEffectInfo(String url);

        private native void nativeDestroy(long nativeRef);

        private native void native_addEffectActivatedListener(long nativeRef, EffectActivatedListener effectActivatedListener);

        private native void native_addEffectEventListener(long nativeRef, EffectEventListener effectEventListener);

        private native void native_addErrorListener(long nativeRef, ErrorListener errorListener);

        private native void native_addHintListener(long nativeRef, HintListener hintListener);

        private native void native_changeCacheQuota(long nativeRef, int first, int second);

        private native Effect native_createEffect(long nativeRef, String url);

        private native Effect native_current(long nativeRef);

        private native void native_forceCacheReload(long nativeRef);

        private native Effect native_load(long nativeRef, String url);

        private native Effect native_loadAsync(long nativeRef, String url);

        private native void native_removeEffectActivatedListener(long nativeRef, EffectActivatedListener effectActivatedListener);

        private native void native_removeEffectEventListener(long nativeRef, EffectEventListener effectEventListener);

        private native void native_removeErrorListener(long nativeRef, ErrorListener errorListener);

        private native void native_removeHintListener(long nativeRef, HintListener hintListener);

        private native void native_setCurrentEffect(long nativeRef, Effect effect);

        private native void native_setEffectSize(long nativeRef, int width, int height);

        private native void native_setEffectVolume(long nativeRef, float volume);

        private native void native_setRenderSurface(long nativeRef, long surface);

        private native void native_unload(long nativeRef, Effect effect);

        public void _djinni_private_destroy() {
            // The atomic getAndSet means that explicit and finalizer calls, even concurrent ones,
            // free the native manager only once.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void addEffectActivatedListener(EffectActivatedListener effectActivatedListener) {
            native_addEffectActivatedListener(this.nativeRef, effectActivatedListener);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void addEffectEventListener(EffectEventListener effectEventListener) {
            native_addEffectEventListener(this.nativeRef, effectEventListener);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void addErrorListener(ErrorListener errorListener) {
            native_addErrorListener(this.nativeRef, errorListener);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void addHintListener(HintListener hintListener) {
            native_addHintListener(this.nativeRef, hintListener);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void changeCacheQuota(int first, int second) {
            native_changeCacheQuota(this.nativeRef, first, second);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public Effect createEffect(String url) {
            return native_createEffect(this.nativeRef, url);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public Effect current() {
            return native_current(this.nativeRef);
        }

        @Override // java.lang.Object
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void forceCacheReload() {
            native_forceCacheReload(this.nativeRef);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public Effect load(String url) {
            // load and loadAsync differ only in which native method they call; the Java side of
            // both is identical.
            return native_load(this.nativeRef, url);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public Effect loadAsync(String url) {
            return native_loadAsync(this.nativeRef, url);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void removeEffectActivatedListener(EffectActivatedListener effectActivatedListener) {
            native_removeEffectActivatedListener(this.nativeRef, effectActivatedListener);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void removeEffectEventListener(EffectEventListener effectEventListener) {
            native_removeEffectEventListener(this.nativeRef, effectEventListener);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void removeErrorListener(ErrorListener errorListener) {
            native_removeErrorListener(this.nativeRef, errorListener);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void removeHintListener(HintListener hintListener) {
            native_removeHintListener(this.nativeRef, hintListener);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void setCurrentEffect(Effect effect) {
            native_setCurrentEffect(this.nativeRef, effect);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void setEffectSize(int width, int height) {
            // Width and height are forwarded without validation, so zero or negative values reach
            // native code.
            native_setEffectSize(this.nativeRef, width, height);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void setEffectVolume(float volume) {
            // The volume is forwarded without clamping or validation on the Java side.
            native_setEffectVolume(this.nativeRef, volume);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void setRenderSurface(long surface) {
            native_setRenderSurface(this.nativeRef, surface);
        }

        @Override // com.fenriro.sdk.effect_player.EffectManager
        public void unload(Effect effect) {
            // The same Effect reference goes to native code; this call does not run the Effect
            // proxy's own destroy method.
            native_unload(this.nativeRef, effect);
        }
    }
}
