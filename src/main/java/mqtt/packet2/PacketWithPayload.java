/*
 * Adds a typed payload getter, with PacketWithPayload as PacketBase's self-type.
 */
package mqtt.packet2;

public abstract interface PacketWithPayload<P> extends PacketBase<PacketWithPayload<P>> {
    P getPayload();
}
