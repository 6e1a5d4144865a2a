package rx.emitters;

public abstract class EmitterBase extends f20.c_2 {

    public volatile i10.b_2 disposable;
    public volatile boolean cancelled;

    public EmitterBase(int i) {}

    /**
     * Stores the upstream disposable and disposes it right away
     * if this has already been cancelled.
     */
    public final void c(i10.b_2 d) {
        disposable = d;
        // Checking the flag after storing d covers a cancel that ran before c, so that upstream is
        // still disposed.
        if (cancelled) d.dispose();
    }

    /**
     * Marks this as cancelled and disposes the upstream before
     * cancelling the future itself.
     */
    @Override public final boolean cancel(boolean b) {
        // The flag is set before reading disposable, so a racing c either sees cancelled or has
        // stored d for this read.
        cancelled = true;
        i10.b_2 d = disposable;
        if (d != null) d.dispose();
        return super.cancel(b);
    }

    public final void onError(Throwable error) {
        // Errors after cancel are dropped rather than handed to f.
        if (!cancelled) f(error);
    }
}
