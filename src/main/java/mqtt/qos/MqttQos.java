/*
 * The three MQTT delivery levels, with ALL holding one shared values() array.
 */
package mqtt.qos;

public enum MqttQos
{
    AT_MOST_ONCE,
    AT_LEAST_ONCE,
    EXACTLY_ONCE;

    public static final MqttQos[] ALL = values();
}
