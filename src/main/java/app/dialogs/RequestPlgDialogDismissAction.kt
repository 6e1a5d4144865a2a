/*
 * The default dismiss callback for RequestPLGForItemDialog does nothing.
 */
package app.dialogs

val RequestPlgDialogDismissAction = {}
