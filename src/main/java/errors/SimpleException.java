/*
 * Unchecked exception carrying only a message, through StacklessRuntimeException.
 */
package errors;

import app.util4.StacklessRuntimeException;

public final class SimpleException extends StacklessRuntimeException {
    public SimpleException(String message) {
        super(message);
    }
}
