/*
 * Unchecked exception carrying both a message and a cause together.
 */
package errors;

import app.util4.StacklessRuntimeException;

public final class WrappedException extends StacklessRuntimeException {
  public WrappedException(String message, Throwable cause) {
    super(message, cause);
  }
}
