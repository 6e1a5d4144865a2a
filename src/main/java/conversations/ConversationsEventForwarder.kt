package conversations

import app.dialogs.AddPhotoBottomSheet
import com.telvero.android.conversations.ConversationsFragment
import conversations.menu.MainMenuClick

/**
 * Each photo option sends a main-menu click to the fragment's companions view model, and every
 * option has a mapping.
 */
class ConversationsEventForwarder(private val fragment: ConversationsFragment) :
    Function1<AddPhotoBottomSheet.PhotoOption, Unit> {
    override fun invoke(option: AddPhotoBottomSheet.PhotoOption) {
        when (option) {
            AddPhotoBottomSheet.PhotoOption.CAMERA -> fragment.companionsViewModel.onMainMenuClick(MainMenuClick.Feedback)
            AddPhotoBottomSheet.PhotoOption.GALLERY -> fragment.companionsViewModel.onMainMenuClick(MainMenuClick.Invite)
            AddPhotoBottomSheet.PhotoOption.REMOVE_PHOTO -> fragment.companionsViewModel.onMainMenuClick(MainMenuClick.Help)
        }
    }
}
