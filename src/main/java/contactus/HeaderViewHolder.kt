/*
 * Plain holder for header rows; the adapter sets its title on each bind.
 */
package contactus

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
