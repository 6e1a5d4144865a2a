/*
 * Sends pause, resume and destroy events to registered listeners, and replays the current state to
 * each listener as it registers. Listeners are kept in a weak-keyed set, so registering does not
 * keep a listener reachable. The destroy method sets a flag that no method here clears, and the
 * paused flag toggles with pause and resume.
 */
package app.lifecycle;

import java.util.ArrayList;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher
        implements LifecycleHub
{
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
    public boolean destroyed;
    public boolean paused;

    @Override
    public final void unregister(LifecycleListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public final void register(LifecycleListener listener)
    {
        listeners.add(listener);
        // Destroyed takes precedence over paused, so a listener registered after destroy gets only
        // destroy, even if paused was also set.
        if (destroyed)
        {
            listener.destroy();
        } else
        {
            if (paused)
            {
                listener.pause();
            } else
            {
                listener.resume();
            }
        }
    }

    public final void destroy()
    {
        destroyed = true;
        // Iterating over a copy lets a callback register or unregister listeners without a
        // ConcurrentModificationException on the live set.
        for (LifecycleListener listener : new ArrayList<>(listeners))
        {
            listener.destroy();
        }
    }

    public final void pause()
    {
        paused = true;
        for (LifecycleListener listener : new ArrayList<>(listeners))
        {
            listener.pause();
        }
    }

    public final void resume()
    {
        paused = false;
        for (LifecycleListener listener : new ArrayList<>(listeners))
        {
            listener.resume();
        }
    }

}
