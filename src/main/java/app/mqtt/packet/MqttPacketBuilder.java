/*
 * Base for fluent packet builders whose type parameter B is the concrete builder type; fields
 * start at the default reason, an interval of -1 and empty properties, with userProperties left
 * null.
 */
package app.mqtt.packet;

import mqtt.disconnect.DisconnectConstants;
import disconnect.DisconnectReason;
import mqttdata.PacketCallbacks;
import mqttdata.PacketProperties;

public abstract class MqttPacketBuilder<B extends MqttPacketBuilder<B>> {

   public DisconnectReason reasonCode;
   public long sessionExpiryInterval;
   public PacketCallbacks userProperties;
   public PacketProperties connectionProperties;

   public MqttPacketBuilder() {
      this.reasonCode = DisconnectConstants.DEFAULT_REASON;
      this.sessionExpiryInterval = -1;
      this.connectionProperties = PacketProperties.EMPTY;
   }

   /**
    * SimpleBuilder binds B to itself so the base can be instantiated directly.
    */
   public static final class SimpleBuilder extends MqttPacketBuilder<SimpleBuilder> {}
}
