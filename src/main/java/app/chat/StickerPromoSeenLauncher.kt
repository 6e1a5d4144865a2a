package app.chat

import androidx.lifecycle.viewModelScope
import app.conversations.groupname.SetUserHasSeenStickerPromoTrayCoroutine
import app.conversations.groupname.TutorialCheckerViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Stores that the sticker promo tray has been seen, unless it already was. */
internal fun TutorialCheckerViewModel.launchSetStickerPromoSeen(): Job =
    viewModelScope.launch { SetUserHasSeenStickerPromoTrayCoroutine(this@launchSetStickerPromoSeen)() }
