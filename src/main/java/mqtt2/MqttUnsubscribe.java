/*
 * MQTT UNSUBSCRIBE message carrying the topic filters held by TopicMessage. Equality and hash code
 * depend only on those filters, and getType always reports UNSUBSCRIBE.
 */
package mqtt2;

import ai.brarelio.ar.ArUtils;

import mqtt.message.TopicMessage;
import mqtt.type.PacketType;
import mqtt.type.Typed;

import util.Formatter;

public final class MqttUnsubscribe extends TopicMessage implements Typed {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MqttUnsubscribe)) {
            return false;
        }
        TopicMessage other = (MqttUnsubscribe) obj;
        // Only topicFilters is compared, matching hashCode, so equal messages hash the same;
        // instanceof also rejects null.
        if (topicFilters.equals(other.topicFilters)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return topicFilters.hashCode();
    }

    @Override
    public final String toString() {
        // The filters are rendered by Formatter inside the braces, as
        // MqttUnsubscribe{topicFilters=...}.
        return ArUtils.newStringBuilder("MqttUnsubscribe{").append("topicFilters=" + Formatter.format(super.getTopicFilters())).append('}').toString();
    }

    @Override
    public final PacketType getType() {
        return PacketType.UNSUBSCRIBE;
    }

    protected MqttUnsubscribe() {
        super(null);
    }
}
