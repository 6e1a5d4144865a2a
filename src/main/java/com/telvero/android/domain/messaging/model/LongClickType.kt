/*
 * Pairs whether a long-clicked message accepts reactions with the menu variant to show.
 */
package com.telvero.android.domain.messaging.model

data class LongClickType(val isReactionable: Boolean, val menuType: LongClickDialogType)
