package app.game.viewmodel

import analytics2.AnalyticsPropertyWriter
import analytics2.ChatAnalyticsInteractor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import domain.auth.interactor.GetAuthTokenInteractor
import org.json.JSONObject
import ppi.interactor.PPIGameInteractor
import wendu.dsbridge.a_2

class PpiGameViewModel(
    internal val repository: PPIGameInteractor,
    private val interactor: AnalyticsPropertyWriter,
    private val selectedPlayer: SelectedPlayerItem,
    private val playerRepository: GetAuthTokenInteractor,
    private val imageInteractor: ChatAnalyticsInteractor,
) : ViewModel() {

    private val uiState = MutableLiveData<GameResult>()

    // Any non-success result is reported to JS; only API errors may carry a JSON payload.
    internal fun handleUploadResult(result: Resource<*>, callback: a_2<String>) {
        // Success sends nothing from here, so callers must answer success themselves.
        when (result) {
            is Resource.Success -> {
            }

            else -> {

                ((result as? Resource.ApiError)?.extras as? JSONObject)?.let {

                    // The API error extras are nested as one string under "error", not merged in
                    // as fields.
                    val s = JSONObject().put("error", it.toString()).toString()
                    callback.a(s)
                } ?: run {
                    // Non-API failures and API errors without JSON extras all get this one fixed
                    // error code.
                    val s = JSONObject().put("error", "errCordovaPluginError").toString()
                    callback.a(s)
                }
            }
        }
    }
}
