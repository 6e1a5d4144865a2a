/*
 * Represents a SUBACK packet on top of a generic superclass that receives the packet identifier,
 * reason codes, callbacks and user properties. This class adds equality, a text form and the
 * SUBACK packet type.
 */
package mqtt.suback;

import ai.brarelio.ar.f_2;

import gj.h_2;

import java.util.Objects;

import mirezo.j_2;

import vj.c_2;

/**
 * Implementation of {@link sl.a_2}.
 */
public final class MqttSubAck extends c_2.a_2.b_2<sl.b_2> implements sl.a_2 {

    public MqttSubAck(final int packetIdentifier, final j_2<sl.b_2> reasonCodes,
               final gj.j_2 callbacks, final h_2 userProperties) {

        super(packetIdentifier, reasonCodes, callbacks, userProperties);
    }

    @Override
    public final j_2 e() {
        return this.f;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MqttSubAck)) {
            return false;
        }

        final MqttSubAck that = (MqttSubAck) o;
        // Equality needs the same class and equal c, d and f fields. d is compared null-tolerantly
        // with Objects.equals, while c and f are compared with equals directly.
        return this.c.equals(that.c) && Objects.equals(this.d, that.d) && this.f.equals(that.f);
    }

    @Override
    public final int hashCode() {
        return this.g();
    }

    @Override
    public final String toString() {
        return f_2.h("MqttSubAck{").append(f_2.h("reasonCodes=").append(this.f).append(c5.a_2.R(super.f())).toString())
                .append("}").toString();
    }

    @Override
    public final hl.b_2 getType() {
        return hl.b_2.SUBACK;
    }

}
