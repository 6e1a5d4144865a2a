package com.telvero.android.data

import androidx.room.RoomDatabase
import app.auth.AuthDatabase

/**
 * Room generates the concrete subclass, including the authDatabase() implementation.
 */
abstract class TelveroDatabase : RoomDatabase() {
  abstract fun authDatabase(): AuthDatabase
}
