/*
 * Runs the dummy-account merge for a child and publishes the outcome into a LiveData scope. invoke
 * builds a MergeDummyAccountContinuation from the view model's repository, the prepared code and
 * childId. It runs that continuation off the main thread, then re-emits the result as a new
 * Resource of the same kind.
 */
package contactprofile

import androidx.lifecycle.LiveDataScope
import app.helpers.AppHelpers
import app.signup3.MergeDummyAccountContinuation
import com.telvero.android.domain.Resource
import com.telvero.android.domain.signup.model.ChildAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MergeDummyAccountCoroutine(
    private val viewModel: DummyMergeViewModel,
    private val rawName: String,
    private val childId: Int
) {
    suspend operator fun invoke(scope: LiveDataScope<Resource<ChildAccount>>) {
        // The code is trimmed before the call, and the call runs on the IO dispatcher.
        val mergedResult = withContext(
            context = Dispatchers.IO
        ) {
            MergeDummyAccountContinuation(
                viewModel.repository, AppHelpers.prepareCode(rawName),
                childId
            )()
        }

        // Success, ApiError and NetworkError are copied into new Resources; any other result type
        // emits nothing, so observers keep their previous value.
        when (mergedResult) {
            is Resource.Success -> {
                scope.emit(
                    Resource.Success(
                        data = mergedResult.value
                    )
                )
            }

            is Resource.ApiError -> {
                // Every ApiError field is carried over, so downstream handling sees the same code,
                // message, context and inner error that the continuation returned.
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
