/*
 * Interface for unsubscribe messages that adds no members of its own to Typed.
 */
package mqtt.api;

import mqtt.type.Typed;

public interface MqttUnsubscribeMessage extends Typed {
}
