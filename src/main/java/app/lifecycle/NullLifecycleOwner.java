/*
 * Implements LifecycleOwner without adding any members of its own.
 */
package app.lifecycle;

public final class NullLifecycleOwner
        implements LifecycleOwner
{

}
