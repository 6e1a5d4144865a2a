/*
 * A disposable flag that holds an observer; dispose sets the volatile flag, and f reports it to
 * any thread.
 */
package rx.emitters;

public final class DisposableState implements i10.b_2 {

    public final g10.b_2 observer;
    public volatile boolean disposed;

    public DisposableState(g10.b_2 observer) {
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        disposed = true;
    }

    @Override
    public final boolean f() {
        return disposed;
    }
}
