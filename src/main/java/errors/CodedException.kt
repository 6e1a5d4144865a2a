package errors

/**
 * A failure known only by its code, such as a share that reached fewer chats than it was sent to.
 */
class CodedException(val code: Int) : Exception("Failed with code $code")
