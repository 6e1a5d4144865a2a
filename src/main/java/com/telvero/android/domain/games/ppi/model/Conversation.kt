/*
 * Holds the selected conversation as a list of integers.
 */
package com.telvero.android.domain.games.ppi.model

data class Conversation(val selectedConversation: List<Int>)
