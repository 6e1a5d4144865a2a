/*
 * Bottom sheet of invitation options whose layout depends on an isAdult flag read from the
 * fragment arguments. onViewCreated binds the layout, shows the add-kid and invite rows and their
 * dividers only for adults, and gives non-adults a different label on the family/friend row. Each
 * row then gets a click listener built from this sheet and an index.
 */
package conversations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.dialogs.BaseBottomSheetDialog
import com.telvero.android.R
import databinding.BottomSheetInvitationBinding

class InvitationSheet : BaseBottomSheetDialog<(InvitationSheet.InvitationOption) -> Unit>() {
    /**
     * Reading the flag is deferred until first use in onViewCreated. A missing Bundle or a missing
     * key both count as not adult.
     */
    private val adultLazy = lazy {
        arguments
            ?.getBoolean("isAdult", false)
            ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_invitation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = BottomSheetInvitationBinding.bind(view)
        val addKid = binding.sheetInvitationAddKid
        val addKidDivider = binding.sheetInvitationAddKidDivider
        val otherRelationship = binding.sheetInvitationCreateGroup
        val addVeldeLix = binding.sheetInvitationAddVeldeLix
        val addVeldeLixDivider = binding.sheetInvitationAddVeldeLixDivider
        val addFamilyFriend = binding.sheetInvitationAddOther
        val cancelBtn = binding.sheetInvitationCancel

        addKid.isVisible = isAdult
        addKidDivider.isVisible = isAdult
        addVeldeLix.isVisible = isAdult
        addVeldeLixDivider.isVisible = isAdult

        if (!isAdult) {
            addFamilyFriend.text = getString(R.string.sheet_invitation_kid_add_other)
        }

        // Indexes repeat across the two listener classes, so an index alone does not identify an
        // option; only the pair of class and index does.
        addKid.setOnClickListener(AddOptionsClickListener(this, 0))
        otherRelationship.setOnClickListener(CreateOrAddFriendClickListener(this, 0))
        addVeldeLix.setOnClickListener(AddOptionsClickListener(this, 1))
        addFamilyFriend.setOnClickListener(CreateOrAddFriendClickListener(this, 1))
        cancelBtn.setOnClickListener(AddOptionsClickListener(this, 2))
    }

    private val isAdult: Boolean by adultLazy

    enum class InvitationOption {
        ADD_KID,
        CREATE_GROUP,
        INVITE_VELDELIX,
        ADD_FAMILY_FRIEND,
    }
}
