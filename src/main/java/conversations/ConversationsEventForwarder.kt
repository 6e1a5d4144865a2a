/*
 * Maps each photo-sheet option to a menu action on the fragment's companionsViewModel: TAKE_PHOTO
 * sends Feedback, CHOOSE_PHOTO sends Invite and REMOVE_PHOTO sends Help. The when lists all three
 * options, so a new option must be mapped here too.
 */
package conversations

import app.dialogs.AddPhotoBottomSheet
import com.telvero.android.conversations.ConversationsFragment
import conversations.menu.MenuAction

class ConversationsEventForwarder(private val fragment: ConversationsFragment) :
    Function1<AddPhotoBottomSheet.PhotoOption, Unit> {
    override fun invoke(option: AddPhotoBottomSheet.PhotoOption) {
        when (option) {
            AddPhotoBottomSheet.PhotoOption.TAKE_PHOTO -> fragment.companionsViewModel.onClick(MenuAction.Feedback)
            AddPhotoBottomSheet.PhotoOption.CHOOSE_PHOTO -> fragment.companionsViewModel.onClick(MenuAction.Invite)
            AddPhotoBottomSheet.PhotoOption.REMOVE_PHOTO -> fragment.companionsViewModel.onClick(MenuAction.Help)
        }
    }
}
