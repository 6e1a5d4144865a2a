/*
 * Holds an ongoing authentication exchange: a reason code fixed at CONTINUE_AUTHENTICATION, the
 * given method, and replaceable properties that start empty.
 */
package mqtt.auth;

import authspec.AuthReasonCode;

import datatypes.PacketCallbacks;
import datatypes.PacketProperties;

public final class AuthState
{
    public final AuthReasonCode authState = AuthReasonCode.CONTINUE_AUTHENTICATION;
    public final PacketCallbacks method;
    public PacketProperties properties = PacketProperties.EMPTY;

    public AuthState(PacketCallbacks method)
    {
        this.method = method;
    }
}
