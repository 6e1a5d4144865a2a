/*
 * Holds the scorecard screen's shared state and launches its work in viewModelScope. Helper
 * classes such as StartScorecard, SetCompletedActivities and the analytics senders receive this
 * view model and read or write its public fields directly. So authTokenType and isDummyAccount
 * must be set before analytics run, and completedActivities must be loaded before a save merges
 * into it. Completed activities are stored as JSON; they are parsed into payloads and turned into
 * Activity2 rows, and the screen observes the live data fields.
 */
package app.scorecard2

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.scorecard.CompletedActivitiesContinuation
import app.scorecard.ScorecardInteractors
import app.scorecard.ScorecardPayloadProvider
import app.scorecard.UserActivityPayloadHolder
import app.ui.SingleLiveEvent
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.scorecard.model.ScorecardUserActivityPayload
import domain.auth.interactor.GetAuthTokenInteractor
import domain.auth.interactor.GetCurrentAccountInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScorecardActivitiesViewModel(
  val scorecardUseCases: ScorecardInteractors,
  val userUseCases: ScorecardPayloadProvider,
  val payloadStore: UserActivityPayloadHolder,
  val authTokenRepository: GetAuthTokenInteractor,
  val accountRepository: GetCurrentAccountInteractor
) : ViewModel() {

    /**
     * Holds the last parsed stored payloads. It is replaced on every load, is null when nothing is
     * stored, and a save mutates its entries in place.
     */
    var completedActivities: List<ScorecardUserActivityPayload>? = null
    var authTokenType: AuthToken.Type? = null
    /**
     * True only for a CHILD token whose current account reports isDummy; StartScorecard resets it
     * to false for every other token type.
     */
    var isDummyAccount = false
    val formItemsLiveData = MutableLiveData<List<ScorecardState>>()
    val choiceUpdates = SingleLiveEvent<ScorecardState.Activity2>()
    val summaryItemsLiveData = MutableLiveData<List<ScorecardState>>()
    val feelingEvents = SingleLiveEvent<Int>()
    val submitTrigger = SingleLiveEvent<Unit>()
    var selectedChoices: ArrayList<ScorecardState.Activity2> = ArrayList()
    var isFirstLoad = true

    /**
     * Reads the stored JSON on the IO dispatcher, caches the parsed list, and returns one
     * Activity2 per payload with id, count and feeling copied. For example, two stored payloads
     * give two rows, and no stored string gives an empty list.
     */
    suspend fun loadCompletedActivities(): ArrayList<ScorecardState.Activity2> {
        val context = scorecardUseCases.scorecardContext
        val serializedChoices =
            withContext(Dispatchers.IO) { CompletedActivitiesContinuation(context)() }
        completedActivities =
            serializedChoices?.let { payloadStore.listPayloadAdapter.fromJson(it) }
        return ArrayList<ScorecardState.Activity2>().also { list ->
            completedActivities?.forEach {
                list.add(
                    ScorecardState.Activity2(id = it.activityId, count = it.count, feeling = it.feeling)
                )
            }
        }
    }

    fun persistActivities() {
        // The work is fire-and-forget, so callers such as StartScorecard and
        // SetCompletedActivities continue before getScorecardItems finishes.
        viewModelScope.launch { getScorecardItems() }
    }

    // The screen's calls: each runs its job in viewModelScope.
    fun startScorecard() = viewModelScope.launch { StartScorecard(this@ScorecardActivitiesViewModel)() }

    fun handleEnterScorecardValue(data: ScorecardState.Activity2) = viewModelScope.launch { handleEnterScorecardValues(data) }

    fun shareScorecard(bitmap: Bitmap, fileName: String) {
        viewModelScope.launch {
            saveScorecardToDevice(
                printView = bitmap,
                filename = fileName
            )
        }
    }
}
