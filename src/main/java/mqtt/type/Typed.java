/*
 * Lets a packet report its PacketType, which ErrorMapper reads through getType.
 */
package mqtt.type;

public interface Typed {

    PacketType getType();
}
