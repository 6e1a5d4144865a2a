/*
 * Holds a family member row's view and the callback to run with a clicked item's id; its view type
 * is 0.
 */
package invitation

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A [RecyclerView.ViewHolder] for family members.
 */
class FamilyMemberViewHolder(view: View, val familyMemberClicked: (itemId: Int) -> Unit) :
    RecyclerView.ViewHolder(
        view
    ) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
