/*
 * An error carrying only a message. It extends Throwable, so catch blocks for Exception miss it.
 */
package app.errors

class MessageException(message: String) : Throwable(message)
