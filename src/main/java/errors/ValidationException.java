/*
 * Unchecked exception built from either a message or a throwable, passed on to
 * StacklessRuntimeException.
 */
package errors;

import app.util4.StacklessRuntimeException;

public final class ValidationException extends StacklessRuntimeException {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Throwable throwable) {
        super(throwable);
    }
}
