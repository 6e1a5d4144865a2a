/*
 * Gives a view pager one GifsFragment per category, in list order. It passes the category id
 * through the fragment's arguments and forwards each GIF selection to the callback given here.
 */
package app.gifs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseFragment
import com.telvero.android.domain.gifs.model.GifCategory

class GifsPagerAdapter(
    hostFragment: BaseFragment<*, *>,
    private val categories: List<GifCategory>,
    private val onGifSelected: ((sizedGifUrl: String, gifMetadata: String) -> Unit)?
) : FragmentStateAdapter(hostFragment) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        val categoryId = categories[position].id
        return GifsFragment().apply {
            this.arguments = Bundle().apply {
                putString(GifsFragment.GIFS_ARGS_BUNDLE, categoryId)
            }
            // Forwards each selection; if this adapter's callback is null, taps are ignored.
            this.onGifSelected = { gifUrl, metadata ->
                this@GifsPagerAdapter.onGifSelected?.invoke(gifUrl, metadata)
            }
        }
    }
}
