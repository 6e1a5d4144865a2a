/*
 * Declares the Java face of a native effect and provides CppProxy, which holds an opaque native
 * handle and forwards each interface call to a matching native method with that handle as the
 * first argument. The proxy frees its native side at most once, either through an explicit
 * _djinni_private_destroy call or from finalize when the garbage collector reclaims it.
 */
package com.fenriro.sdk.effect_player;

import androidx.annotation.Keep;

import com.fenriro.sdk.scene.Scene;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface Effect {
    void activate(int first, int second, int third, int fourth);

    String callJsMethod(String method, String params);

    void deserialize(String state);

    void dump();

    void dumpFs(String path);

    String dumpJson();

    void reset();

    Scene scene();

    String url();

    @Keep
    public static final class CppProxy implements Effect {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * This nonzero handle is fixed for the proxy's lifetime, and every forwarding method
         * passes it on unchanged.
         */
        private final long nativeRef;

        /**
         * The constructor is private, so no other Java class can construct a proxy; a zero handle
         * throws RuntimeException before any field is set.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef != 0) {
                this.nativeRef = nativeRef;
                return;
            }
            throw new RuntimeException("nativeRef is zero");
        }

        private native void nativeDestroy(long nativeRef);

        private native void native_activate(long nativeRef, int first, int second, int third, int fourth);

        private native String native_callJsMethod(long nativeRef, String method, String params);

        private native void native_deserialize(long nativeRef, String state);

        private native void native_dump(long nativeRef);

        private native void native_dumpFs(long nativeRef, String path);

        private native String native_dumpJson(long nativeRef);

        private native void native_reset(long nativeRef);

        private native Scene native_scene(long nativeRef);

        private native String native_url(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet makes the check and the flag update one atomic step, so repeated or
            // concurrent calls, including the later finalize call, reach nativeDestroy only once.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public void activate(int first, int second, int third, int fourth) {
            native_activate(this.nativeRef, first, second, third, fourth);
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public String callJsMethod(String method, String params) {
            return native_callJsMethod(this.nativeRef, method, params);
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public void deserialize(String state) {
            native_deserialize(this.nativeRef, state);
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public void dump() {
            native_dump(this.nativeRef);
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public void dumpFs(String path) {
            native_dumpFs(this.nativeRef, path);
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public String dumpJson() {
            return native_dumpJson(this.nativeRef);
        }

        @Override // java.lang.Object
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public void reset() {
            native_reset(this.nativeRef);
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public Scene scene() {
            return native_scene(this.nativeRef);
        }

        @Override // com.fenriro.sdk.effect_player.Effect
        public String url() {
            return native_url(this.nativeRef);
        }
    }
}
