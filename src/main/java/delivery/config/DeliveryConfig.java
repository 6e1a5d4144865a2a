/*
 * Shared constants: exactly-once MQTT delivery and a start value of one.
 */
package delivery.config;

import com.hivemq.client.mqtt.datatypes.MqttQos;

public interface DeliveryConfig {

  MqttQos deliveryMode = MqttQos.EXACTLY_ONCE;

  int startValue = defaultStartValue();

  static int defaultStartValue() { return 1; }
}
