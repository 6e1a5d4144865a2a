/*
 * Turns a Resource into a title and a body through AppUtils.getErrorMessage and shows them in a
 * dismissable dialog whose dismiss action does nothing.
 */
package invitation

import com.telvero.android.conversations.invitation.IntroFragment
import com.telvero.android.domain.Resource
import app.dialogs.showDismissableDialog
import app.util2.AppUtils

class IntroResourceObserver(private val fragment: IntroFragment) : Function1<Resource<*>, Unit> {

    override fun invoke(result: Resource<*>) {
        val (titleId, bodyId) = AppUtils.getErrorMessage(result)
        fragment.showDismissableDialog(titleId, bodyId) {}
    }
}
