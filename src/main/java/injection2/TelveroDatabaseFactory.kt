package injection2

import androidx.room.Room
import com.telvero.android.data.TelveroDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/**
 * Room stores data in the file "telvero-db"; changing the name opens a new, empty database.
 */
object TelveroDatabaseFactory : (Scope, ParametersHolder) -> TelveroDatabase {
    override operator fun invoke(scope: Scope, params: ParametersHolder): TelveroDatabase =
        Room.databaseBuilder(
            scope.androidApplication(),
            TelveroDatabase::class.java,
            "telvero-db",
        )
            .build()
}
