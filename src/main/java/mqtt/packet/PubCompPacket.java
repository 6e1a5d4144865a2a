/*
 * Packet whose equality, hash and attribute text come from its WithId base class. It adds only the
 * PUBCOMP type tag and the default return code, and it carries a packet identifier, a ReturnCode,
 * callbacks and properties.
 */
package mqtt.packet;

import ai.brarelio.ar.f_2;

import messages.BaseMessage;

import packetdata.PacketCallbacks;
import packetdata.PacketProperties;

import mqtt.type.PacketType;
import mqtt.type.Typed;

import returncode.ReturnCode;

public final class PubCompPacket extends BaseMessage.WithProperties.WithCode.WithId<ReturnCode> implements Typed {

    /**
     * Shared constant set to ReturnCode.SUCCESS.
     */
    public static final ReturnCode DEFAULT_RETURN_CODE = ReturnCode.SUCCESS;

    public PubCompPacket(int packetIdentifier, ReturnCode returnCode, PacketCallbacks callbacks, PacketProperties properties) {
        super(packetIdentifier, returnCode, callbacks, properties);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so only another PubCompPacket can be equal, even if a different
        // packet type has equal fields.
        if (!(o instanceof PubCompPacket)) {
            return false;
        }
        return partialEquals((PubCompPacket) o);
    }

    @Override
    public int hashCode() {
        return partialHashCode();
    }

    @Override
    public String toString() {
        // The attribute string from the base class is wrapped in braces after the type name.
        return f_2.h("MqttPubComp{").append(toAttributeString()).append("}").toString();
    }

    @Override
    public PacketType getType() {
        return PacketType.PUBCOMP;
    }
}
