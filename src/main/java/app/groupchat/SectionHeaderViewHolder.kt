/*
 * Holder for the participant-count header, created by the adapter for viewType 1.
 */
package app.groupchat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
