/*
 * Immutable value pairing a category id with its name; equality compares both.
 */
package com.telvero.android.domain.pathstore.model

data class PathStoreCategory(
    val id: String,
    val name: String,
)
