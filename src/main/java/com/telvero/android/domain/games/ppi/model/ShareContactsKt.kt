/*
 * Returns the conversation IDs of selected entries in list order, duplicates included.
 */
package com.telvero.android.domain.games.ppi.model

fun List<ShareContact>.getSelectedContacts() : List<Int> = this.filter { it.isSelected }.map { it.conversationId }
