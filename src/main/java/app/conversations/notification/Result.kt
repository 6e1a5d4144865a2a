/*
 * Models an outcome that is either empty or carries a triple of three integers.
 */
package app.conversations.notification

sealed class Result {

    object Empty : Result()

    data class Success(val data: Triple<Int, Int, Int>) : Result()

}
