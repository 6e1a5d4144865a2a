/*
 * Skips stack capture by overriding fillInStackTrace to return this, so subclasses get empty
 * traces while message and cause still reach RuntimeException.
 */
package app.util4;

/**
 * RuntimeException that doesn't collect the stacktrace.
 */
public abstract class StacklessRuntimeException extends RuntimeException {
    public StacklessRuntimeException(String message) {
        // Passing null as the cause fixes the cause, so a later initCause throws
        // IllegalStateException.
        super(message, null);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }

    public StacklessRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public StacklessRuntimeException(Throwable cause) {
        super(cause);
    }
}
