/*
 * Unchecked exception built from either a message or a cause, through StacklessRuntimeException.
 */
package errors;

import app.util4.StacklessRuntimeException;

public final class ServiceException extends StacklessRuntimeException {
    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
