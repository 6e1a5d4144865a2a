package errors

import app.ui.model.ErrorMessage
import app.util2.AppUtils
import com.telvero.android.domain.Resource

/** The error message to show for this failed resource (see AppUtils.toErrorMessage). */
fun Resource<*>.getErrorMessage(): ErrorMessage = AppUtils.toErrorMessage(this)

/** The same error message, under the name the invitation screens call. */
fun Resource<*>.toErrorMessage(): ErrorMessage = AppUtils.toErrorMessage(this)

/** The error message to show for the failed [resource]. */
@JvmName("errorMessageOf")
fun getErrorMessage(resource: Resource<*>): ErrorMessage = AppUtils.toErrorMessage(resource)

/** The error message to show for this failed resource, read as a property. */
val Resource<*>.errorMessage: ErrorMessage @JvmName("errorMessageProperty") get() = AppUtils.toErrorMessage(this)
