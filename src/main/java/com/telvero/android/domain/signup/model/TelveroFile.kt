/*
 * File metadata with an ID, owner ID and type string; width, height, duration and levels may be
 * null.
 */
package com.telvero.android.domain.signup.model

data class TelveroFile(
    val id: Int,
    val userID: Int,
    val type: String,
    val width: Int?,
    val height: Int?,
    val duration: Int?,
    val levels: List<Int>?,
)
