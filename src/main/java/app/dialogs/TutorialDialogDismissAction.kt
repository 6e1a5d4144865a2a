/*
 * The default dismiss callback for TutorialDialog does nothing.
 */
package app.dialogs

val TutorialDialogDismissAction = {}
