/*
 * Immutable UNSUBACK packet: a packet identifier, one reason code per unsubscribed filter,
 * callbacks and properties, all held by the shared base class. Equality and string form are
 * defined here, and the packet reports its type through Typed.
 */
package mqtt3;

import collections.ImmutableList;

import datatypes.PacketCallbacks;
import datatypes.PacketProperties;

import java.util.Objects;

import message.MessageWithProperties;

import mqtt.type.PacketType;
import mqtt.type.Typed;

import reasons.UnsubAckReasonCode;

import text.StringUtil;

public final class UnsubAck extends MessageWithProperties.WithReason.Base<UnsubAckReasonCode> implements Typed {

    public UnsubAck(final int packetIdentifier, final ImmutableList<UnsubAckReasonCode> reasonCodes, final PacketCallbacks callbacks, final PacketProperties properties) {
        super(packetIdentifier, reasonCodes, callbacks, properties);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnsubAck)) {
            return false;
        }
        final UnsubAck other = (UnsubAck) o;
        // Callbacks are compared with Objects.equals, so two null callbacks count as equal. The
        // packet identifier is not part of this comparison.
        return properties.equals(other.properties) && Objects.equals(callbacks, other.callbacks) && reasonCodes.equals(other.reasonCodes);
    }

    @Override
    public final int hashCode() {
        // The hash comes entirely from the base class's partial hash; equal objects must hash
        // alike, so the two must stay consistent.
        return partialHashCode();
    }

    @Override
    public final String toString() {
        // The reason codes come first, followed by whatever the base attribute string yields,
        // passed through StringUtil.prepend.
        return "MqttUnsubAck{" + "reasonCodes=" + reasonCodes + StringUtil.prepend(super.attributeString()) + '}';
    }

    @Override
    public final PacketType getType() {
        return PacketType.UNSUBACK;
    }

}
