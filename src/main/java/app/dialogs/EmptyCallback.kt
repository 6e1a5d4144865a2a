/*
 * Holds a private, file-only lambda that takes nothing and does nothing.
 */
package app.dialogs

private val EmptyCallback: () -> Unit = { }
