/*
 * Room DAO for the auth_database table that reads and deletes rows by authKey. save uses REPLACE,
 * so a conflicting row is overwritten instead of failing.
 */
package app.auth

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.telvero.android.data.auth.model.AuthDatabaseEntity

@Dao
interface AuthDatabase {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(authEntity: AuthDatabaseEntity)
    @Query("SELECT * FROM auth_database WHERE authKey = :authToken")
    fun load(authToken: String): AuthDatabaseEntity?
    @Query("DELETE FROM auth_database WHERE authKey = :authToken")
    fun delete(authToken: String)
}
