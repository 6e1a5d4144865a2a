/*
 * Subscribes itself to the source at construction and completes the future with the value it
 * receives unless it has been cancelled.
 */
package rx.emitters;

import g10.r_2;

public final class SingleEmitter<T> extends EmitterBase implements r_2<T> {

    public SingleEmitter(v10.d_2 source) {
        super(0);
        //noinspection ThisEscapedInObjectConstruction
        source.a(this);
    }

    @Override
    public final void b(T value) {
        if (!cancelled) e(value);
    }
}
