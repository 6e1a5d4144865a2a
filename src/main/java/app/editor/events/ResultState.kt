/*
 * Carries either a list of successful items or an error message.
 */
package app.editor.events

import app.ui.model.ErrorMessage

sealed class ResultState<out T> {

    data class Success<T>(val data: List<T>) : ResultState<T>()

    data class Error<T>(val error: ErrorMessage) : ResultState<T>()

}
