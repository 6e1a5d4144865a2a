/*
 * Returns a LiveData that normalises the code with AppHelpers.prepareCode, runs the magic-code
 * check on the IO dispatcher and emits that single Resource result.
 */
package app.signup

import app.signup3.CheckMagicCodeCoroutine
import app.helpers.AppHelpers
import com.telvero.android.domain.Resource
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun SignupChildViewModel.CheckDummyMagicCode(code: String) = liveData<Resource<Boolean>> {
    val preparedCode = AppHelpers.prepareCode(code)
    val response = withContext(Dispatchers.IO) {
        CheckMagicCodeCoroutine(dummyCodeRepository, preparedCode)()
    }
    emit(response)
}
