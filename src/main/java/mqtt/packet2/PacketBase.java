/*
 * Exposes a packet's header entry and payload info, with B as self-type.
 */
package mqtt.packet2;

import header.Header;

import payload.Payload;

public abstract interface PacketBase<B extends PacketBase<B>> {

    Header.Entry getHeader();

    Payload.Info getPayloadInfo();
}
