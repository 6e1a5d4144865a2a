/*
 * A bottom sheet that hosts a nested navigation graph of per-category trays, with a horizontal
 * strip of categories above it. onViewCreated sets the graph on the child NavHostFragment and
 * builds the category list with stickers preselected. Tapping a category moves the selection
 * highlight, then navigates from the current tray to the matching one while replacing it.
 * onMediaSelected hands the picked item to the sheet's nullable result callback and closes the
 * sheet.
 */
package app.media.tray

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.binding.FiltersMarkupsTrayBinding
import app.dalnotra.MediaCategoryAdapter
import app.dialogs.BaseBottomSheetDialog
import app.dalnotra.MediaCategory
import com.telvero.android.R

/**
 * Host fragment for the Media Tray system (Gif, Sticker, Emoji, Accessories).
 */
class MediaTrayFragment : BaseBottomSheetDialog<(MediaItem) -> Unit>(), MediaSelectionListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_filters_markups_tray, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FiltersMarkupsTrayBinding.bind(view)

        // The cast throws if fragment_container does not hold a NavHostFragment.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val navController = navHostFragment.navController

        // Setting the graph moves the controller to the graph's start destination, so each time
        // the view is created the tray restarts there.
        navController.setGraph(R.navigation.nav_media_tray)

        // Set up the media categories

        val dalnoTra = listOf(
            MediaCategory(
                uuid = "uuid-category-stickers",
                title = getString(R.string.media_tray_category_stickers),
                selected = true
            ),
            MediaCategory(
                uuid = "uuid-category-gifs",
                title = getString(R.string.media_tray_category_gifs),
                selected = false
            ),
            MediaCategory(
                uuid = "uuid-category-emojis",
                title = getString(R.string.media_tray_category_emojis),
                selected = false
            ),
        )

        // The callback receives the tapped position and the category uuid, and its body ends in an
        // explicit Unit.
        val adapter = MediaCategoryAdapter(dalnoTra) { index, categoryId ->
            // Update selection state visually
            dalnoTra.firstOrNull { it.selected }?.let {
                it.selected = false
                binding.secondView.adapter?.notifyItemChanged(dalnoTra.indexOf(it))
            }
            dalnoTra[index].selected = true
            binding.secondView.adapter?.notifyItemChanged(index)
            binding.secondView.scrollToPosition(index)

            // Navigate to the tray of the chosen category; -222 means no action
            val actionId = when (navController.currentDestination?.id) {
                R.id.stickerTrayFragment -> when (categoryId) {
                    "uuid-category-stickers" -> -222
                    "uuid-category-gifs" -> R.id.action_media_tray_sticker_to_gif
                    "uuid-category-emojis" -> R.id.action_media_tray_sticker_to_emoji
                    "uuid-category-accessories" -> R.id.action_media_tray_sticker_to_accessory
                    else -> -222
                }

                R.id.gifTrayFragment -> when (categoryId) {
                    "uuid-category-gifs" -> -222
                    "uuid-category-stickers" -> R.id.action_media_tray_gif_to_sticker
                    "uuid-category-emojis" -> R.id.action_media_tray_gif_to_emoji
                    "uuid-category-accessories" -> R.id.action_media_tray_gif_to_accessory
                    else -> -222
                }

                R.id.evneTroFragment ->  when (categoryId) {
                    "uuid-category-emojis" -> -222
                    "uuid-category-gifs" -> R.id.action_media_tray_emoji_to_gif
                    "uuid-category-stickers" -> R.id.action_media_tray_emoji_to_sticker
                    "uuid-category-accessories" -> R.id.action_media_tray_emoji_to_accessory
                    else -> -222
                }

                R.id.drateTiaFragment -> when (categoryId) {
                    "uuid-category-gifs" -> R.id.action_media_tray_accessory_to_gif
                    "uuid-category-stickers" -> R.id.action_media_tray_accessory_to_sticker
                    "uuid-category-emojis" -> R.id.action_media_tray_accessory_to_emoji
                    "uuid-category-accessories" -> -222
                    else -> -222
                }

                else -> -222
            }

            // Looks for the action on the current destination first, then falls back to the
            // graph's global actions; a null result skips navigation.
            val action1 =
                navController.currentDestination?.getAction(actionId)
                    ?: navController.graph.getAction(actionId)

            // Navigation is skipped when the action would lead to the tray already shown, so
            // repeated taps do not stack duplicates.
            if (action1 != null && navController.currentDestination?.id != action1.destinationId) {
                val currentDestId = navController.currentDestination?.id
                if (currentDestId == null) {
                    // With no current destination there is nothing to pop, so it navigates without
                    // options.
                    navController.navigate(actionId, null, null)
                } else {
                    // Pops the current tray inclusively, so the back stack holds only one tray at
                    // a time and Back does not step through earlier categories.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(currentDestId, true, false)
                        .build()

                    navController.navigate(actionId, null, navOptions)
                }
            }
            Unit
        }

        // After a fling, the category nearest the strip's centre snaps into place.
        LinearSnapHelper().attachToRecyclerView(binding.secondView)

        binding.secondView.adapter = adapter

        // Horizontal layout, not reversed, so index 0 (stickers) sits at the start.
        binding.secondView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )


    }

    companion object {
        const val DEFAULT_INDEX = 0

    }

    override fun onMediaSelected(mediaItem: MediaItem) {
        // The sheet is dismissed even when no result callback is set.
        result?.invoke(mediaItem)
        dismiss()
    }
}
