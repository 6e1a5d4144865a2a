/*
 * Callable that pops the back stack to the conversations destination, leaving that destination on
 * the stack.
 */
package contactus

import androidx.navigation.fragment.findNavController
import com.telvero.android.R
import com.telvero.android.conversations.settings.contactus.SendFeedbackFragment

class NavigateUpLambda(private val fragment: SendFeedbackFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().popBackStack(
                R.id.conversations_fragment,
                false
        )
    }
}
