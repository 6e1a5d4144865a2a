/*
 * Immutable DISCONNECT packet value that adds a session expiry interval and a server reference to
 * the reason code and properties kept by its superclass. Equality, hashing and toString each
 * combine the superclass's partial results with these two fields, so two packets match only when
 * both the inherited part and the added fields agree.
 */
package app.mqtt.packet;

import ai.brarelio.ar.core.videotexture.f_2;
import mqtt.disconnect.DisconnectConstants;
import disconnect.DisconnectReason;
import message.MqttMessage;
import mqtt.type.PacketType;
import mqttdata.PacketCallbacks;
import mqttdata.PacketProperties;
import util.StringHelper;

import java.util.Objects;

public final class MqttDisconnect extends MqttMessage.WithProperties.WithReasonCode<DisconnectReason> implements DisconnectConstants {

   /**
    * -1 marks that no interval was given; toString leaves the interval out in that case.
    */
   public final long sessionExpiryInterval;
   public final PacketCallbacks serverReference;

   /**
    * Shared default: default reason, no interval (-1), null server reference and user properties,
    * and empty properties.
    */
   public static final MqttDisconnect DEFAULT = new MqttDisconnect(DEFAULT_REASON, -1L, null, null, PacketProperties.EMPTY);

   public MqttDisconnect(final DisconnectReason reasonCode, final long sessionExpiryInterval, final PacketCallbacks serverReference, final PacketCallbacks userProperties, final PacketProperties connectionProperties) {
      // userProperties and connectionProperties go to the superclass; this class keeps only the
      // other two values.
      super(reasonCode, userProperties, connectionProperties);
      this.sessionExpiryInterval = sessionExpiryInterval;
      this.serverReference = serverReference;
   }

   @Override
   public boolean equals(final Object o) {
      if (this == o) return true;
      if (!(o instanceof MqttDisconnect)) return false;
      final MqttDisconnect pkt = (MqttDisconnect) o;
      // Objects.equals lets two null server references compare equal.
      return this.partialEquals(pkt) &&
            this.sessionExpiryInterval == pkt.sessionExpiryInterval &&
            Objects.equals(this.serverReference, pkt.serverReference);
   }

   @Override
   public int hashCode() {
      int r = this.partialHashCode() * 31;
      // folds the session expiry interval into the running hash
      r = f_2.e(this.sessionExpiryInterval, r, 31);
      // Objects.hashCode gives 0 for a null server reference, so the result is then just r.
      return Objects.hashCode(this.serverReference) + r;
   }

   @Override
   public String toString() {
      final StringBuilder sb = ai.brarelio.ar.f_2.h("MqttDisconnect{");
      final StringBuilder attributes = ai.brarelio.ar.f_2.h("reasonCode=").append(this.reasonCode);
      // For example an interval of 30 adds ", sessionExpiryInterval=30", while -1 adds nothing.
      attributes.append(this.sessionExpiryInterval != -1L ? ai.brarelio.ar.f_2.h(", sessionExpiryInterval=").append(this.sessionExpiryInterval).toString() : "");
      attributes.append(this.serverReference != null ? ai.brarelio.ar.f_2.h(", serverReference=").append(this.serverReference).toString() : "");
      // Inherited attributes are appended last, after the reason code and the optional fields.
      attributes.append(StringHelper.formatAttributes(super.partialToString()));
      sb.append(attributes.toString());
      sb.append('}');
      return sb.toString();
   }

   @Override
   public PacketType getType() {
      return PacketType.DISCONNECT;
   }
}
