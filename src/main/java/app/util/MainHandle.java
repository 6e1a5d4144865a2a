/*
 * Lazily creates one shared asynchronous Handler on the main looper, using double-checked locking
 * so that only the first calls pay for synchronization.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public final class MainHandle {
    /**
     * volatile makes an instance written inside the lock visible to threads that take the
     * unsynchronized fast path.
     */
    public static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (MainHandle.class) {
            if (mainHandler == null) {
                mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }
}
