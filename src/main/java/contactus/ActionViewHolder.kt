/*
 * Plain view holder for action rows; the adapter looks up its child views on each bind.
 */
package contactus

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view)
