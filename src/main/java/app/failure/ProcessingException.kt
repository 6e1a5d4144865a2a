/*
 * Exception that carries only a message, with no cause or extra data.
 */
package app.failure

class ProcessingException(msg: String) : Exception(msg)
