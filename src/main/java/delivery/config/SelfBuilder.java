/*
 * A builder typed by itself that exposes its xi.b_2.b_3 policy.
 */
package delivery.config;

public interface SelfBuilder<C extends SelfBuilder<C>> {

  xi.b_2.b_3 getPolicy();
}
