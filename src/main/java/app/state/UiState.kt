/*
 * Sealed loading state in which only Success carries data, as a list.
 */
package app.state

sealed class UiState<out T> {
    object Idle: UiState<Nothing>()
    object Loading: UiState<Nothing>()
    object Error: UiState<Nothing>()
    data class Success<T>(val items: List<T>): UiState<T>()
}
