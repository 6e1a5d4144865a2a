/*
 * Contract for adding and removing lifecycle listeners, implemented by LifecycleDispatcher.
 */
package app.lifecycle;

public interface LifecycleHub
{
    void unregister(LifecycleListener listener);

    void register(LifecycleListener listener);
}
