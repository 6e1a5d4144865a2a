/*
 * Immutable value holding an enhanced-authentication method and its optional data. Unlike MqttAuth
 * it has no reason code or properties, so equality and hashing use only these two fields.
 */
package mqtt.auth;

import ai.brarelio.ar.f_2;

import authspec.EnhancedAuthPacket;

import datatypes.PacketCallbacks;

import java.nio.ByteBuffer;
import java.util.Objects;

public final class MqttEnhancedAuth implements EnhancedAuthPacket
{
    public final PacketCallbacks method;
    public final ByteBuffer data;

    public MqttEnhancedAuth(PacketCallbacks method, ByteBuffer data)
    {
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
        if (!(o instanceof MqttEnhancedAuth))
            return false;
        final MqttEnhancedAuth other = (MqttEnhancedAuth) o;
        // method must be non-null here, while null data equals only another null data.
        return method.equals(other.method) &&
               Objects.equals(data, other.data);
    }

    @Override
    public final int hashCode()
    {
        // For method hash 5 and null data this gives 31*5+0 = 155.
        return 31 * method.hashCode() + Objects.hashCode(data);
    }

    @Override
    public final String toString()
    {
        return f_2.h("MqttEnhancedAuth{")
                .append(f_2.h("method=")
                                .append(method)
                                .append(data == null
                                        ? ""
                                        : f_2.h(", data=")
                                                .append(data.remaining())
                                                .append("byte")
                                                .toString())
                                .toString())
                .append('}')
                .toString();
    }
}
