/*
 * Room row keyed by authKey, where @Embedded stores the token's token and type as columns of this
 * same row.
 */
package com.telvero.android.data.auth.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "auth_database")
data class AuthDatabaseEntity(
    @PrimaryKey val authKey: String,
    @Embedded val tokenEntity: AuthTokenEntity
)
