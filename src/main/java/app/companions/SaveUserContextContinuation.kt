package app.companions

import app.util2.AppUtils
import com.telvero.android.domain.Resource
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.flow.FlowCollector

// Body of the flow built by CompanionsRepositoryImpl.updateCompanion: emits the result of the request.
internal class SaveUserContextContinuation(
    private val repository: CompanionsRepositoryImpl,
    private val key: String,
    private val payload: String,
) {
    /**
     * Emits exactly one value per call; the request result is replaced with Unit so the flow's
     * type stays Resource<Unit>.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Resource<Unit>>,
    ) {
        collector.emit(
            AppUtils.executeRequest {
                // Key and payload are sent as given, with no checks here.
                repository.userContext.saveUserContext(
                    contextID = "telvero-app",
                    userContextRequestEntity = UserContext(
                        key = key,
                        payload = payload,
                    )
                )
            }.map { Unit }
        )
    }
}
