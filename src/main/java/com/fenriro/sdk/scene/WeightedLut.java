/*
 * Wraps a native WeightedLut object that carries a float weight. A caller loads it from a file
 * path, sets or reads the weight and can view it as an Image, with CppProxy forwarding each call
 * and its native handle to private native methods. The handle must be non-zero and is released
 * once, by _djinni_private_destroy or by finalize.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface WeightedLut {
    Image asImage();

    float getWeight();

    void load(String filePath);

    void setWeight(float weight);

    @Keep
    final class CppProxy implements WeightedLut {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        private native Image native_asImage(long _nativeRef);
        private native float native_getWeight(long _nativeRef);
        private native void native_load(long _nativeRef, String filePath);
        private native void native_setWeight(long _nativeRef, float weight);

        public void _djinni_private_destroy() {
            // getAndSet returns the old flag, so a repeat call sees true and skips nativeDestroy.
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
        public float getWeight()
        {
            return native_getWeight(this.nativeRef);
        }

        @Override
        public void load(String filePath)
        {
            native_load(this.nativeRef, filePath);
        }

        /**
         * The weight is not range-checked here; any float, including values outside zero to one,
         * is forwarded.
         */
        @Override
        public void setWeight(float weight)
        {
            native_setWeight(this.nativeRef, weight);
        }
    }
}
