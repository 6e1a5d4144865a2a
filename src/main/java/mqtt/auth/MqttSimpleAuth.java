/*
 * Immutable pair of an optional username and an optional password for simple authentication, built
 * by MqttAuthBuilder.SimpleAuthBuilder. Either field may be null, so equality and hashing go
 * through the Objects helpers.
 */
package mqtt.auth;

import ai.brarelio.ar.f_2;

import datatypes.PacketCallbacks;

import java.nio.ByteBuffer;
import java.util.Objects;

public final class MqttSimpleAuth
{
    public final PacketCallbacks username;
    public final ByteBuffer password;

    public MqttSimpleAuth(PacketCallbacks username, ByteBuffer password)
    {
        this.username = username;
        this.password = password;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof MqttSimpleAuth))
            return false;
        final MqttSimpleAuth mqttSimpleAuth = (MqttSimpleAuth) o;
        return Objects.equals(username, mqttSimpleAuth.username) &&
               Objects.equals(password, mqttSimpleAuth.password);
    }

    @Override
    public final int hashCode()
    {
        // Null fields hash to 0, so a pair holding only a password hashes to the password's own
        // hash.
        return 31 * Objects.hashCode(username) + Objects.hashCode(password);
    }

    @Override
    public final String toString()
    {
        // Only which fields are present is printed, never their values: "username", "password",
        // "username and password", or nothing.
        return ai.brarelio.ar.core.videotexture.f_2.h(f_2.h("MqttSimpleAuth{"),
                                          username == null
                                          ? password == null
                                            ? ""
                                            : "password"
                                          : password == null
                                            ? "username"
                                            : "username" + " and " +
                                              "password",
                          '}');
    }
}
