/*
 * Describes a stored file's owner, type string, dimensions, duration and integer levels; no field
 * is nullable.
 */
package com.telvero.android.data.signup.model

data class TelveroFileEntity(
    val id: Int,
    val userID: Int,
    val type: String,
    val width: Int,
    val height: Int,
    val duration: Int,
    val levels: List<Int>
)
