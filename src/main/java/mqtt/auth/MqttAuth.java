/*
 * Immutable inbound AUTH packet that adds an authentication method and optional data to the shared
 * inbound packet base. Equality and hashing combine the base comparison with the method and data.
 * toString prints the size of the data, not its bytes.
 */
package mqtt.auth;

import ai.brarelio.ar.f_2;

import authspec.AuthPacket;
import authspec.AuthReasonCode;

import datatypes.PacketCallbacks;
import datatypes.PacketProperties;

import java.nio.ByteBuffer;
import java.util.Objects;

import message.Packet;

import mqtt.type.PacketType;

import util.MqttUtils;

public final class MqttAuth extends Packet.Inbound.Base<AuthReasonCode> implements AuthPacket
{
    public final PacketCallbacks method;
    public final ByteBuffer data;

    public MqttAuth(AuthReasonCode reasonCode, PacketCallbacks method, ByteBuffer data, PacketCallbacks reason, PacketProperties properties)
    {
        super(reasonCode, reason, properties);
        this.method = method;
        this.data = data;
    }

    @Override
    public final PacketCallbacks getMethod()
    {
        return method;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof MqttAuth))
            return false;
        final MqttAuth other = (MqttAuth) o;
        // method.equals would throw if method were null, while data may be null because it goes
        // through Objects.equals.
        return hasSameBase(other) &&
               method.equals(other.method) &&
               Objects.equals(data, other.data);
    }

    @Override
    public final int hashCode()
    {
        // Follows the same field order as equals: for base hash 1, method hash 2 and null data
        // this gives 31*(31*1+2)+0 = 1023.
        return 31 * (31 * getBaseHash() + method.hashCode()) + Objects.hashCode(data);
    }

    @Override
    public final String toString()
    {
        return f_2.h("MqttAuth{")
                .append(f_2.h("reasonCode= ")
                                .append(reasonCode)
                                .append(", method=")
                                .append(method)
                                .append(data == null
                                        ? ""
                                        : f_2.h(", data=")
                                                .append(data.remaining())
                                                .append("byte")
                                                .toString())
                                .append(MqttUtils.describe(super.getProperties()))
                                .toString())
                .append('}')
                .toString();
    }

    @Override
    public final PacketType getType()
    {
        return PacketType.AUTH;
    }
}
