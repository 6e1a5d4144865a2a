/*
 * Stateful, identified form of an MqttUnsubscribe message built on StatefulMessage.WithId;
 * toString wraps getState() as MqttStatefulUnsubscribe{...}.
 */
package mqtt2;

import ai.brarelio.ar.ArUtils;

import mqtt.message.StatefulMessage;

public final class MqttStatefulUnsubscribe extends StatefulMessage.WithId<MqttUnsubscribe> {
    @Override
    public final String toString() {
        return ArUtils.newStringBuilder("MqttStatefulUnsubscribe{").append(getState()).append("}").toString();
    }

    public MqttStatefulUnsubscribe() {
        super(null, 0);
        throw null;
    }
}
