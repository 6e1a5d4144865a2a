/*
 * Lets a message report its message id and whether it is a duplicate.
 */
package mqtt.type;

public interface MessageIdentified {

    int getMessageId();

    boolean isDuplicate();
}
