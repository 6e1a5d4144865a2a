/*
 * Subscribes itself to the source at construction and completes the future with null unless it has
 * been cancelled.
 */
package rx.emitters;

public final class CompletableBridge extends EmitterBase implements g10.b_2 {

    public CompletableBridge(q10.e_2 source) {
        super(0);
        //noinspection ThisEscapedInObjectConstruction
        source.a(this);
    }

    @Override
    public final void a() {
        if (!cancelled) e(null);
    }
}
