/*
 * Marker interface for levels that compare against one another.
 */
package mqtt.qos;

public interface OrderedLevel extends Comparable<OrderedLevel>
{
}
