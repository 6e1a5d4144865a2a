package mqtt.disconnect;

import mqtt.disconnect.b_2;

/**
 * Constants of the DISCONNECT packet.
 */
public interface DisconnectConstants extends hl.a_2 {

    /**
     * Default reason for DISCONNECT packets: normal disconnection.
     */
    b_2 DEFAULT_REASON = b_2.NORMAL_DISCONNECTION;

}
