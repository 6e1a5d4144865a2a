/*
 * Extends LifecycleListener without adding methods, and nests an empty Flag interface.
 */
package app.lifecycle;

public interface LifecycleCallbacks
        extends LifecycleListener
{
    interface Flag
    {

    }
}
