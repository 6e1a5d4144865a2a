/*
 * Holds one key and one payload string for a request.
 */
package com.telvero.android.data.games.ppi.model

data class UserContextRequestEntity(val key: String,
                                    val payload: String)
