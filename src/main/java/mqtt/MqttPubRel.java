/*
 * Models the MQTT PUBREL packet, the release step of a QoS 2 delivery. The superclass holds the
 * packet id, the reason status, the callbacks and the properties. equals and hashCode both
 * delegate to the superclass's partial methods, so two PUBRELs compare by those shared fields.
 */
package mqtt;

import datatype.PacketCallbacks;
import datatype.PacketProperties;

import message.MqttMessage;

import mqtt.type.PacketType;
import mqtt.type.Typed;

import status.PacketStatus;

public final class MqttPubRel extends MqttMessage.WithReason.WithCode.WithPacketId<PacketStatus> implements Typed {

    /**
     * Reason status for a normal release; callers pass it when there is no error to report.
     */
    public static final PacketStatus SUCCESS_STATUS = PacketStatus.SUCCESS;

    public MqttPubRel(final int packetId,
                      final PacketStatus packetStatus,
                      final PacketCallbacks packetCallbacks,
                      final PacketProperties packetProperties) {
        super(packetId, packetStatus, packetCallbacks, packetProperties);
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        // Because the class is final, instanceof here also means same class, which keeps equals
        // symmetric.
        if (!(object instanceof MqttPubRel)) {
            return false;
        }
        return partialEquals((MqttPubRel) object);
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as partialEquals, so equal packets share a hash.
        return partialHashCode();
    }

    @Override
    public final String toString() {
        return "MqttPubRel{" +
                toAttributeString() +
                '}';
    }

    @Override
    public final PacketType getType() {
        // Fixes the packet type to PUBREL for code that dispatches on Typed.
        return PacketType.PUBREL;
    }

}
