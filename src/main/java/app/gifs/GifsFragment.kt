/*
 * Hosts one GIF category as a staggered grid. onViewCreated builds a GifAdapter with this
 * fragment's callback and request options, then observes the view model's loader, gif and error
 * streams. After that it starts loading for the category id taken from the arguments. Loader and
 * gif lists both go to the same adapter, so whichever list arrives last is shown. An error shows
 * the error layout and a retry button that restarts the load.
 */
package app.gifs

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.FragmentGifsListBinding
import base.BaseFragment
import base.observeInFragment
import com.bumptech.glide.request.RequestOptions
import com.telvero.android.R
import org.koin.android.ext.android.get

class GifsFragment : BaseFragment<FragmentGifsListBinding, GifsFragmentViewModel>(false) {
 
    /**
     * Copied into the adapter in onViewCreated, so it must be set before the view is created;
     * later changes don't reach the adapter.
     */
    var onGifSelected: ((sizedGifUrl: String, gifMetadata: String) -> Unit)? = null
 
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGifsListBinding =
        FragmentGifsListBinding::inflate
    /**
     * Resolved through Koin on first use, with the fragment acting as ComponentCallbacks, and
     * reused after that.
     */
    private val requestOptions by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RequestOptionsProvider(this))
 
    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentGifsListBinding =
        bindingInflater
 
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = GifAdapter().apply {
            // Inside apply, this is the adapter, so the labelled this selects the fragment's
            // fields.
            onGifSelected = this@GifsFragment.onGifSelected
            requestOptions = this@GifsFragment.requestOptions
        }
        val spanCount = resources.getInteger(R.integer.chat_composer_gifs_span)
        val layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
 
        binding.run {
            // The list's own size doesn't depend on its contents, which lets RecyclerView skip a
            // full layout request when items change.
            gifsList.setHasFixedSize(true)
            gifsList.layoutManager = layoutManager
            gifsList.adapter = adapter
 
            retryButton.setOnClickListener { startGifsCoroutine(viewModel, arguments?.getString(GIFS_ARGS_BUNDLE).orEmpty()) }
 
            // Inside binding.run, this is the binding, so the fragment is named explicitly as the
            // lifecycle owner.
            viewModel.gifLoaders.observeInFragment(this@GifsFragment) {
                hideErrorAndLoading()
                adapter.submitList(it)
            }
 
            viewModel.gifs.observeInFragment(this@GifsFragment) {
                hideErrorAndLoading()
                adapter.submitList(it)
            }
 
            viewModel.errorEvents.observeInFragment(this@GifsFragment) {
                hideErrorAndLoading()
                binding.gifsErrorLayout.isVisible = true
                binding.retryButton.isVisible = true
            }
        }
        // The category id is empty when the fragment has no arguments.
        startGifsCoroutine(viewModel, arguments?.getString(GIFS_ARGS_BUNDLE).orEmpty())
    }
 
    /**
     * Runs before any result or error is shown, so only one state is visible at a time.
     */
    private fun hideErrorAndLoading() {
        binding.gifsErrorLayout.isVisible = false
        binding.retryButton.isVisible = false
        binding.loadingView.isVisible = false
        binding.loadingView.setLoading(false)
    }
 
    /**
     * Function object handed to lazy; invoke asks Koin for the RequestOptions bound for the given
     * component.
     */
    private class RequestOptionsProvider(private val callbacks: ComponentCallbacks) : () -> RequestOptions {
 
        override fun invoke(): RequestOptions = callbacks.get()
    }
 
 
    companion object {
        /**
         * Key under which GifsPagerAdapter stores the category id.
         */
        const val GIFS_ARGS_BUNDLE = "gifs_args_bundle"
    }
}
