/*
 * Wraps a list of emoji strings in one value object.
 */
package com.telvero.android.domain.file.model

data class Emojis(val emojis: List<String>)
