/*
 * Restyles a gifs tab's label whenever the selection changes: the selected tab gets coral text in
 * museosans700, and a deselected tab gets black_15 text in museosans500. The label is found by id
 * inside the tab's custom view, so a tab without that view, or one lacking the label, is left
 * unchanged.
 */
package app.gifs

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import com.telvero.android.R
import com.telvero.android.conversations.widgets.composer.gifs.GifsView

class GifsTabListener(private val view: GifsView) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tv = tab?.customView?.findViewById<TextView>(R.id.gifs_tab_label)
        tv?.setTextColor(ContextCompat.getColor(view.context, R.color.coral))
        val typeface = ResourcesCompat.getFont(view.context, R.font.museosans700)
        tv?.setTypeface(typeface)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tv = tab.customView?.findViewById<TextView>(R.id.gifs_tab_label)
        tv?.setTextColor(ContextCompat.getColor(view.context, R.color.black_15))
        val typeface = ResourcesCompat.getFont(view.context, R.font.museosans500)
        tv?.setTypeface(typeface)
    }

    /**
     * Reselecting a tab keeps its selected style, so nothing needs to happen here.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
