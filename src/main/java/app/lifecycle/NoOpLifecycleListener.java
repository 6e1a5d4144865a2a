/*
 * Implements every lifecycle callback as an empty method, for callers that need a listener that
 * ignores events.
 */
package app.lifecycle;

public final class NoOpLifecycleListener
        implements LifecycleCallbacks
{
    @Override
    public final void resume()
    {
    }

    @Override
    public final void pause()
    {
    }

    @Override
    public final void destroy()
    {
    }
}
