package profiledelete

import android.widget.CompoundButton
import com.telvero.android.conversations.profile.delete.ProfileDeleteFragment

/**
 * Keeps the profile-delete view model's keep-my-data choice in step with its switch.
 */
class PreserveDataCheckedListener(private val fragment: ProfileDeleteFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.isActive = isChecked
    }
}
