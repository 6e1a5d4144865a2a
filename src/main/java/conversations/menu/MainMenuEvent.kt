/*
 * Lists the one-off navigation and dialog requests that the main-menu view model posts through its
 * single-shot event stream. Objects carry no data. Data classes carry what the destination needs,
 * such as the contact profile for the profile and PIN screens or the photo URI to crop.
 */
package conversations.menu

import android.net.Uri
import androidx.annotation.StringRes
import com.telvero.android.R
import com.telvero.android.navigation.ContactProfile

sealed class MainMenuEvent {

        object NavigateUp : MainMenuEvent()
        object NavigateToChangeName : MainMenuEvent()
        object NavigateToDeleteAccount : MainMenuEvent()
        object NavigateToSubscription : MainMenuEvent()
        object NavigateToInbox : MainMenuEvent()
        object NavigateToClub : MainMenuEvent()
        object NavigateToInvite : MainMenuEvent()
        object NavigateToFeedback : MainMenuEvent()
        object NavigateToSearch : MainMenuEvent()
        object NavigateToSettings : MainMenuEvent()
        object NavigateToTerms : MainMenuEvent()
        object NavigateToPrivacy : MainMenuEvent()
        object NavigateToWallet : MainMenuEvent()
        object NavigateToLogin : MainMenuEvent()

        /**
         * isAdult comes from the auth token type at the moment the home button is pressed.
         */
        data class OpenMenu(val isAdult: Boolean) : MainMenuEvent()
        data class ShowChangeAvatarDialog(val hasPhoto: Boolean) : MainMenuEvent()
        data class NavigateToCropPhoto(val uri: Uri) : MainMenuEvent()
        data class NavigateToChangePin(val contactProfile: ContactProfile) : MainMenuEvent()
        data class NavigateToMyProfile(val contactProfile: ContactProfile) : MainMenuEvent()

        data class NavigateToMagicCode(
            val magicCode: String,
            val firstName: String
        ) : MainMenuEvent()

        /**
         * pageUrl is a string resource ID rather than a URL; when the caller passes nothing it
         * uses the FAQ link resource.
         */
        data class NavigateToHelpCenter(
            @StringRes
            val pageUrl: Int = R.string.telvero_faq_link
        ) : MainMenuEvent()

}
