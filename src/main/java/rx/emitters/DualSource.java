/*
 * Marker interface joining ul.b_2 over F and S with o10.a_2 over F.
 */
package rx.emitters;

public interface DualSource<F, S> extends ul.b_2<F, S>, o10.a_2<F> {

}
