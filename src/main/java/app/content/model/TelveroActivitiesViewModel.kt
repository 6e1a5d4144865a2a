package app.content.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analyticsmanager.AnalyticsManager
import app.analytics2.AnalyticsValue
import app.chat.BannerState
import app.ui.SingleLiveEvent
import app.util2.AppUtils
import clientsettings.ClientSettingsRepository
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.model.GamesResponse
import contentmanager.ContentManager
import gamefiles.GetGameFile
import gameid.GameId
import gameid.gameId
import gamesdata.GamesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TelveroActivitiesViewModel(
        val gamesRepository: GamesRepository,
        val fileRepository: GetGameFile,
        val settings: ClientSettingsRepository,
        val contentManager: ContentManager,
        val analytics: AnalyticsManager
) : ViewModel() {

  var gamesLoaded = false

  var fetchInProgress = false

  val resourceLiveData = SingleLiveEvent<Resource<*>>()

  val loadingLiveData = SingleLiveEvent<Boolean>()

  val gamesLiveData = MutableLiveData<List<ContentItem>>()


  val toastMessage = SingleLiveEvent<String?>()

  val titleAndSubtitle = SingleLiveEvent<Pair<String, String>?>()

  val bannerState = MutableLiveData<BannerState>(BannerState.Hidden)

  private suspend fun downloadGameFile(item: ContentItem, fromMediaTray: Boolean): String? {
    val activityLocation = when(item.id.gameId) {
      GameId.PPI_DOODLES -> AnalyticsValue.PPI_DOODLE
      GameId.PPI_TOGETHER -> AnalyticsValue.PPI_DRAWN_TOGETHER
      GameId.TELVERO_FACTS -> AnalyticsValue.TELVERO_FACTS
      GameId.EMOJI_MAKER -> AnalyticsValue.EMOJI_MAKER
      GameId.STICKER_MAKER -> AnalyticsValue.STICKER_MAKER
      else -> null
    }
    // Outside the media tray the picker location always applies. From the tray, an id without a
    // case here, such as TELVERO_FACTS, gives a null location.
    val analyticsLocation = when {
      !fromMediaTray -> AnalyticsValue.ACTIVITY_LOCATION_PICKER
      item.id.gameId == GameId.PPI_DOODLES -> AnalyticsValue.ACTIVITY_LOCATION_MEDIA_TRAY
      item.id.gameId == GameId.PPI_TOGETHER -> AnalyticsValue.ACTIVITY_LOCATION_GAME_TRAY
      item.id.gameId == GameId.STICKER_MAKER -> AnalyticsValue.ACTIVITY_LOCATION_STICKER_TRAY
      item.id.gameId == GameId.EMOJI_MAKER -> AnalyticsValue.ACTIVITY_LOCATION_EMOJI_TRAY
      else -> null
    }

    withContext(contentManager.dispatcher()) {
      contentManager.openActivity(activityLocation, analyticsLocation)
    }

    // The open is recorded before this guard, so a second launch during a download still logs
    // analytics but returns null without fetching.
    if (fetchInProgress) return null

    fetchInProgress = true

    val result = withContext(Dispatchers.IO) {
      fileRepository(
        identifier = item.id,
        assetUrl = item.getTrueUrl()
      )
    }
    if (result is Resource.Success) {
      fetchInProgress = false
      return result.value.absolutePath
    } else {
      fetchInProgress = false
      resourceLiveData.value = result
    }

    return null
  }

  fun filterByVersion(byVersion: Int?): List<ContentItem>? {
    val items = gamesLiveData.value
    // Null if games have not been published yet or no version was given.
    if (items == null || byVersion == null) return null

    return items.filter {
      // The placeholder is always kept. The range is inclusive: with minPlayers 1 and maxPlayers
      // 4, a value of 4 keeps the item.
      it is ContentItem.PlaceholderItem || byVersion in it.minPlayers..it.maxPlayers
    }
  }

  fun launchGame(gameInfo: ContentItem.ActivityItem, fromMediaTray: Boolean) {
    viewModelScope.launch {
      // A null path means either an error was already posted to resourceLiveData or another fetch
      // was in progress.
      val filePath = downloadGameFile(gameInfo, fromMediaTray) ?: return@launch
      titleAndSubtitle.value = Pair(gameInfo.id, filePath)
    }
  }

  fun start(): Job {
    return viewModelScope.launch {
      // The flag is set only after collection completes, so a start() made while a fetch is still
      // running begins a second load.
      if (gamesLoaded) return@launch

      loadingLiveData.value = false

      val result = mutableListOf<ContentItem>()

      result.add(ContentItem.PlaceholderItem)

      // Each emitted resource is handled in turn and the list is republished after every one,
      // including failures, so the placeholder stays visible when loading fails.
      settings.gamesApi.fetchGames().flowOn(gamesRepository.dispatcher).collect { resource ->
        if (resource is Resource.Success) {
          val gameList = resource.value as GamesResponse

          val games = gameList.games.map { game ->
            when (game.type) {
                com.telvero.android.domain.games.model.Type.CHALLENGE,
                com.telvero.android.domain.games.model.Type.UNKNOWN -> {
                  ContentItem.GameItem(
                      game.id,
                      game.title,
                      AppUtils.toCdnUrl(game.contentURL),
                      AppUtils.toCdnUrl(game.squareThumbnailURL),
                      game.description,
                      game.apiVersion,
                      game.minAppVersion,
                      game.minPlayers,
                      game.maxPlayers,
                      game.analyticsId,
                      hiddenForKids = false,
                      AppUtils.toCdnUrl(game.inChatImageURL),
                      maxAttempts = game.maxAttempts,
                      forceOrientation = game.forceOrientation,
                      enabled = game.enabled,
                      isLocalActivity = false,
                      isChallenge = (game.type == com.telvero.android.domain.games.model.Type.CHALLENGE)
                  )
                }
                // Activity entries use analyticsId as their id, are hidden for kids, and are
                // marked available offline.
                com.telvero.android.domain.games.model.Type.ACTIVITY -> {
                  ContentItem.GameItem(
                      game.analyticsId,
                      game.title,
                      AppUtils.toCdnUrl(game.contentURL),
                      AppUtils.toCdnUrl(game.squareThumbnailURL),
                      game.description,
                      game.apiVersion,
                      game.minAppVersion,
                      game.minPlayers,
                      game.maxPlayers,
                      game.analyticsId,
                      hiddenForKids = true,
                      AppUtils.toCdnUrl(game.inChatImageURL),
                      maxAttempts = game.maxAttempts,
                      forceOrientation = game.forceOrientation,
                      enabled = game.enabled,
                      isAvailableOffline = true,
                      isChallenge = false
                  )
                }
            }
          }

          // Games follow the placeholder, which is always the first item.
          result += games
        } else {
          resourceLiveData.value = resource
        }

        gamesLiveData.value = result
      }

      gamesLoaded = true

      showGames(result)
    }
  }

  private fun showGames(gameList: List<ContentItem>): Job {
    return viewModelScope.launch {
      gamesLiveData.value = gameList
    }
  }
}
