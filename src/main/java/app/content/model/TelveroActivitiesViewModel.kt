/*
 * Loads the content list and, on a tap, fetches and unpacks the chosen game for launch. start()
 * collects the repository's games flow, turns each game into a GameItem after a leading
 * PlaceholderItem, and publishes the list in gamesLiveData, which filterByVersion reads
 * afterwards. launchGame and launchPlayerSelection both go through downloadGameFile. That method
 * sends an OPEN_ACTIVITY event, then resolves the game file on the IO dispatcher and returns its
 * path, which is posted to gamePath or playerSelection. Failed resources from either path go to
 * resourceLiveData, and fetchInProgress keeps two fetches from overlapping.
 */
package app.content.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics2.ActivitiesAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import app.analytics2.AnalyticsValue
import app.chat.BannerState
import app.playerselection.PlayerSelectionArgs
import app.stickers2.PackType
import app.stickers2.parsePackType
import app.ui.SingleLiveEvent
import app.util2.AppUtils
import app.videocall2.DispatcherHolder
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.model.GamesResponse
import com.telvero.android.domain.games.ppi.model.PPIInvitation
import games.api.GameRepository
import ppi.interactor.GetPPIGames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TelveroActivitiesViewModel(
        val gamesRepository: GameRepository,
        val fileRepository: GetPPIGames,
        val settings: DispatcherHolder,
        val contentManager: ActivitiesAnalyticsInteractor,
        val analytics: SendAnalyticsEvent
) : ViewModel() {

  /**
   * Set only after the games flow finishes collecting, so a second start() made before then loads
   * the list again.
   */
  var gamesLoaded = false

  /**
   * Read and written only in viewModelScope coroutines before and after the IO switch, so a tap
   * made while a fetch is running gets null and launches nothing.
   */
  var fetchInProgress = false

  /**
   * Receives the failed resources from both the games flow and the game-file fetch.
   */
  val resourceLiveData = SingleLiveEvent<Resource<*>>()

  val loadingLiveData = SingleLiveEvent<Boolean>()

  /**
   * Starts with the placeholder, followed by the loaded games; it is reassigned on every flow
   * emission.
   */
  val gamesLiveData = MutableLiveData<List<ContentItem>>()


  val toastMessage = SingleLiveEvent<String?>()

  val gamePath = SingleLiveEvent<String>()

  val bannerState = MutableLiveData<BannerState>(BannerState.Hidden)

  /** The picker's arguments (the unpacked game and its icon) for a game whose content needs a player pick. */
  val playerSelection = SingleLiveEvent<PlayerSelectionArgs>()

  private suspend fun downloadGameFile(item: ContentItem, fromMediaTray: Boolean): String? {
    // Parses item.id into its pack type; for example, an id parsing to PpiDrawing gives
    // DRAWN_TOGETHER here and, from the tray, ACTIVITY_LOCATION_GAME_TRAY below.
    val activityLocation = when(parsePackType(item.id)) {
      PackType.PpiDoodle -> AnalyticsValue.PPI_DOODLE
      PackType.PpiDrawing -> AnalyticsValue.PPI_DRAWN_TOGETHER
      PackType.Facts -> AnalyticsValue.TELVERO_FACTS
      PackType.CustomEmoji -> AnalyticsValue.EMOJI_MAKER
      PackType.CustomStickers -> AnalyticsValue.STICKER_MAKER
      else -> null
    }
    // Outside the media tray the picker location always applies. From the tray, an id without a
    // case here, such as TELVERO_FACTS, gives a null location.
    val analyticsLocation = when {
      !fromMediaTray -> AnalyticsValue.ACTIVITY_LOCATION_PICKER
      parsePackType(item.id) == PackType.PpiDoodle -> AnalyticsValue.ACTIVITY_LOCATION_MEDIA_TRAY
      parsePackType(item.id) == PackType.PpiDrawing -> AnalyticsValue.ACTIVITY_LOCATION_GAME_TRAY
      parsePackType(item.id) == PackType.CustomStickers -> AnalyticsValue.ACTIVITY_LOCATION_STICKER_TRAY
      parsePackType(item.id) == PackType.CustomEmoji -> AnalyticsValue.ACTIVITY_LOCATION_EMOJI_TRAY
      else -> null
    }

    // The event is sent and awaited on the interactor's own context before the busy check, so a
    // tap refused below still records an open.
    withContext(contentManager.coroutineContext) {
      contentManager.analyticsTracker.sendEventWithParams(AnalyticsEvent.OPEN_ACTIVITY,
        // The tracker takes no null value: an id or location without a case here is left out.
        listOfNotNull(activityLocation?.let { AnalyticsParam.ACTIVITY_NAME to it }, analyticsLocation?.let { AnalyticsParam.ACTIVITY_LOCATION to it }))
    }

    // A null result makes both launch methods end without posting anything.
    if (fetchInProgress) return null

    fetchInProgress = true

    // The game is fetched and unpacked by its id alone, as a game invitation resolves it.
    val result = withContext(Dispatchers.IO) {
      fileRepository.resolvePPIInvitation(
        PPIInvitation(item.id, "", "", 0, "", "", "", "", "")
      ).map { it.first }
    }
    // Both branches clear the flag before returning, so the next tap can fetch again after either
    // a success or a failure.
    if (result is Resource.Success) {
      fetchInProgress = false
      return result.value.absolutePath
    } else {
      fetchInProgress = false
      resourceLiveData.value = result
    }

    return null
  }

  /**
   * An item is kept when byVersion lies in its inclusive player range. For example, with
   * minPlayers 2 and maxPlayers 4, byVersion 3 keeps the item and 5 drops it. The placeholder is
   * always kept. The result is null until start() has set the list, or when byVersion is null.
   */
  fun filterByVersion(byVersion: Int?): List<ContentItem>? {
    val items = gamesLiveData.value
    if (items == null || byVersion == null) return null

    return items.filter {
      it is ContentItem.PlaceholderItem || byVersion in it.minPlayers..it.maxPlayers
    }
  }

  fun launchGame(gameInfo: ContentItem, fromMediaTray: Boolean) {
    viewModelScope.launch {
      // Null means busy or failed, and in that case gamePath is left untouched.
      val filePath = downloadGameFile(gameInfo, fromMediaTray) ?: return@launch
      gamePath.value = filePath
    }
  }

  /**
   * Fetches and unpacks [gameInfo] as [launchGame] does, then hands it to the player picker (its
   * isSelectionRequired, from the partner list's showPlayerSelection), whose pick launches it.
   */
  fun launchPlayerSelection(gameInfo: ContentItem.ActivityItem, fromMediaTray: Boolean) {
    viewModelScope.launch {
      val filePath = downloadGameFile(gameInfo, fromMediaTray) ?: return@launch
      playerSelection.value = PlayerSelectionArgs(filePath, gameInfo.thumbnailURL)
    }
  }

  /**
   * Returns the Job so a caller can wait for the load to finish.
   */
  fun start(): Job {
    return viewModelScope.launch {
      if (gamesLoaded) return@launch

      loadingLiveData.value = false

      val result = mutableListOf<ContentItem>()

      // Added first so the placeholder stays ahead of every game in the list.
      result.add(ContentItem.PlaceholderItem)

      // flowOn moves only the upstream fetch to the IO dispatcher, while collection and LiveData
      // writes stay in viewModelScope.
      gamesRepository.getGames().flowOn(settings.ioDispatcher).collect { resource ->
        if (resource is Resource.Success) {
          // This is an unchecked cast; a success value that is not a GamesResponse throws
          // ClassCastException.
          val gameList = resource.value as GamesResponse

          val games = gameList.games.map { game ->
            when (game.type) {
                // Challenge and unknown entries keep the game's own id, unlike activities below.
                com.telvero.android.domain.games.model.Type.CHALLENGE,
                com.telvero.android.domain.games.model.Type.UNKNOWN -> {
                  ContentItem.GameItem(
                      game.id,
                      game.title,
                      AppUtils.cdnUrl(game.contentURL),
                      AppUtils.toCdnUrl(game.squareThumbnailURL),
                      game.description,
                      game.apiVersion,
                      game.minAppVersion,
                      game.minPlayers,
                      game.maxPlayers,
                      game.analyticsId,
                      isLegacyGame = false,
                      inChatImageURL = AppUtils.toCdnUrl(game.inChatImageURL),
                      maxAttempts = game.maxAttempts,
                      orientation = game.forceOrientation,
                      enabled = game.enabled
                  )
                }
                // Activity entries use analyticsId as their id.
                com.telvero.android.domain.games.model.Type.ACTIVITY -> {
                  ContentItem.GameItem(
                      game.analyticsId,
                      game.title,
                      AppUtils.cdnUrl(game.contentURL),
                      AppUtils.toCdnUrl(game.squareThumbnailURL),
                      game.description,
                      game.apiVersion,
                      game.minAppVersion,
                      game.minPlayers,
                      game.maxPlayers,
                      game.analyticsId,
                      isLegacyGame = false,
                      inChatImageURL = AppUtils.toCdnUrl(game.inChatImageURL),
                      maxAttempts = game.maxAttempts,
                      orientation = game.forceOrientation,
                      enabled = game.enabled
                  )
                }
            }
          }

          // The same list collects games from every successful emission.
          result += games
        } else {
          resourceLiveData.value = resource
        }

        // Runs after success and failure alike, so a failure still republishes whatever has been
        // collected so far.
        gamesLiveData.value = result
      }

      gamesLoaded = true

      // Posts the final list again from a new coroutine after collection has ended.
      showGames(result)
    }
  }

  private fun showGames(gameList: List<ContentItem>): Job {
    return viewModelScope.launch {
      gamesLiveData.value = gameList
    }
  }
}
