package settings

import app.settings3.SettingsRepository
import com.telvero.android.domain.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Follows all of the user's settings.
 */
class GetSettingsUseCase(private val repository: SettingsRepository) {
    operator fun invoke(): Flow<Resource<*>> = repository.observeAll()
}
