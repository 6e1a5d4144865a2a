/*
 * Adds no fields or behavior to Exception; it holds only the given message.
 */
package app.failure

class ValidationException(msg: String) : Exception(msg)
