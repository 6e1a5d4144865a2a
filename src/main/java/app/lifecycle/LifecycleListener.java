/*
 * The three callbacks LifecycleDispatcher forwards to listeners and replays on registration.
 */
package app.lifecycle;

public interface LifecycleListener
{
    void destroy();

    void pause();

    void resume();
}
