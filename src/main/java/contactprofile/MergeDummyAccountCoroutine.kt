package contactprofile

import androidx.lifecycle.LiveDataScope
import com.telvero.android.domain.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Merges the account through the repository and emits the outcome into the given LiveData scope.
 */
internal class MergeDummyAccountCoroutine(
    private val viewModel: DummyMergeViewModel,
    private val rawName: String,
    private val childId: Int
) {
    suspend operator fun invoke(scope: LiveDataScope<Resource<Unit>>) {
        // The name is cleansed before the call, and the call runs on the IO dispatcher.
        val mergedResult = withContext(
            context = Dispatchers.IO
        ) {
            viewModel.repository.mergeDummyAccount(
                name = rawName.cleanseString(),
                dummyId = childId
            )
        }

        // Success, ApiError and NetworkError are re-emitted field for field. Any other Resource
        // variant emits nothing, so observers get no update.
        when (mergedResult) {
            is Resource.Success -> {
                scope.emit(
                    Resource.Success(
                        value = mergedResult.value
                    )
                )
            }

            is Resource.ApiError -> {
                scope.emit(
                    Resource.ApiError(
                        code = mergedResult.code,
                        extras = mergedResult.extras,
                        message = mergedResult.message,
                        errorCode = mergedResult.errorCode,
                        context = mergedResult.context,
                        innerError = mergedResult.innerError
                    )
                )
            }

            is Resource.NetworkError -> {
                scope.emit(
                    Resource.NetworkError(
                        mergedResult.exception
                    )
                )
            }

            else -> {}
        }
    }
}
