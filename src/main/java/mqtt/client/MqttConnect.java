/*
 * Ties PacketProperties initialization to this class and overrides the identity methods; equals is
 * true for the same reference and false for anything that is not an MqttConnect.
 */
package mqtt.client;

import ai.brarelio.ar.f_2;

import packet.PacketProperties;

public final class MqttConnect {
    static {
        // Forces PacketProperties to be initialized together with this class.
        PacketProperties properties = PacketProperties.DEFAULT;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MqttConnect) {
            ((MqttConnect) obj).getClass();
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public String toString() {
        f_2.h("MqttConnect{");
        throw null;
    }
}
