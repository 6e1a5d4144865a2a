/*
 * Exposes a physics simulator whose state lives in native code. The interface declares setters for
 * constraints between named nodes, damping, gravity, per-node inverse mass and sphere colliders,
 * plus reset. CppProxy implements each one by forwarding to a private native method together with
 * the stored native handle. The handle is fixed at construction and released at most once, by an
 * explicit _djinni_private_destroy call or when the finalizer runs.
 */
package com.fenriro.sdk.scene;

import androidx.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public interface PhysicsSimulator {
    void reset();

    void setConstraint(String nodeA, String nodeB, float length);

    void setDamping(float damping);

    void setGravity(Vec3 gravity);

    void setInvMass(String node, float invMass);

    /**
     * Unlike the other node setters, the collider identifies its node by an integer index rather
     * than by a name.
     */
    void setSphereCollider(int nodeIndex, Vec3 center, float radius);

    @Keep
    final class CppProxy implements PhysicsSimulator {
        /**
         * Opaque handle to the native object, passed as the first argument of every native call;
         * it is never zero, because the constructor rejects zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        private native void native_reset(long _nativeRef);
        private native void native_setConstraint(long _nativeRef, String nodeA, String nodeB, float length);
        private native void native_setDamping(long _nativeRef, float damping);
        private native void native_setGravity(long _nativeRef, Vec3 gravity);
        private native void native_setInvMass(long _nativeRef, String node, float invMass);
        private native void native_setSphereCollider(long _nativeRef, int nodeIndex, Vec3 center, float radius);

        public void _djinni_private_destroy() {
            // getAndSet returns the previous flag, so only the first caller reaches nativeDestroy,
            // whether that is the finalizer or an explicit call from any thread.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void reset()
        {
            native_reset(this.nativeRef);
        }

        @Override
        public void setConstraint(String nodeA, String nodeB, float length)
        {
            native_setConstraint(this.nativeRef, nodeA, nodeB, length);
        }

        @Override
        public void setDamping(float damping)
        {
            native_setDamping(this.nativeRef, damping);
        }

        @Override
        public void setGravity(Vec3 gravity)
        {
            native_setGravity(this.nativeRef, gravity);
        }

        @Override
        public void setInvMass(String node, float invMass)
        {
            native_setInvMass(this.nativeRef, node, invMass);
        }

        @Override
        public void setSphereCollider(int nodeIndex, Vec3 center, float radius)
        {
            native_setSphereCollider(this.nativeRef, nodeIndex, center, radius);
        }
    }
}
