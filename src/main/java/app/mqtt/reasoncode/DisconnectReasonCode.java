/*
 * Enum of four reason codes, each declared with a one-byte hex value.
 */
package app.mqtt.reasoncode;

public enum DisconnectReasonCode {
   SUCCESS_MAXIMUM_QOS_0(0x00),
   SUCCESS_MAXIMUM_QOS_1(0x01),
   SUCCESS_MAXIMUM_QOS_2(0x02),
   FAILURE(0x80);

   DisconnectReasonCode(final int code) {}
}
