package com.telvero.android.data

import androidx.room.Database
import androidx.room.RoomDatabase
import app.auth.AuthDatabase
import com.telvero.android.data.auth.model.AuthDatabaseEntity

/**
 * Room generates the concrete subclass, including the authTokenDao() implementation.
 */
@Database(entities = [AuthDatabaseEntity::class], version = 1, exportSchema = false)
abstract class TelveroDatabase : RoomDatabase() {
  abstract fun authTokenDao(): AuthDatabase
}
