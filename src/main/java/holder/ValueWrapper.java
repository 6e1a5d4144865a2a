/*
 * Wraps one MqttSimpleAuth so that equality, hash code and text all come from it; two wrappers are
 * equal exactly when their wrapped values are equal.
 */
package holder;

import mqtt.auth.MqttSimpleAuth;

public final class ValueWrapper {

    public final MqttSimpleAuth value;

    public ValueWrapper(MqttSimpleAuth value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValueWrapper)) {
            return false;
        }
        ValueWrapper other = (ValueWrapper) o;
        // A null value throws NullPointerException here, in hashCode and in toString.
        return value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value.toString();
    }
}
