/*
 * Connection-acknowledgement outcomes; VALUES holds one values() array so lookups avoid cloning it
 * each time.
 */
package mqtt.connack;

public enum ConnectReturnCode {
    SUCCESS,
    UNSUPPORTED_PROTOCOL_VERSION,
    IDENTIFIER_REJECTED,
    SERVER_UNAVAILABLE,
    BAD_USER_NAME_OR_PASSWORD,
    NOT_AUTHORIZED;

    public static final ConnectReturnCode[] VALUES = values();
}
