package delivery.config;

public interface DeliveryConfig {

  wk.a_2 deliveryMode = wk.a_2.EXACTLY_ONCE;

  /**
   * Interface fields are implicitly static and final, so startValue is fixed at 1.
   */
  int startValue = defaultStartValue();

  static int defaultStartValue() { return 1; }
}
