/*
 * Hosts the marketplace screen. It reads optional launch arguments from the intent, opens the
 * matching category in a NavHostFragment and preselects the matching chip in a horizontal chip
 * list, and chip taps then drive navigation between categories. Two Koin view models feed the UI
 * through observers registered in onCreate. One supplies the welcome dialog trigger, the wallet
 * balance and the banner state; the other supplies followed-path and transfer notifications. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy, and loading is
 * started only after every observer is attached.
 */
package com.telvero.android.marketplace

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.listeners.InAppMessagingActivity
import app.conversations.notification.NotificationViewModel
import app.dialog.welcome.MarketplaceClickListener
import app.dialog.welcome.MarketplaceEventHandler
import app.dialog.welcome.MarketplaceViewModel
import app.dialog.welcome.WelcomeDialogFragment
import app.dialogs.showFollowedPathNotification
import app.marketplace.chips.ChipAdapter
import app.marketplace.chips.ChipEvent
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.databinding.ActivityMarketplaceBinding
import com.telvero.android.domain.common.model.LoadableState
import com.telvero.android.marketplace.model.WelcomeDialogItem
import com.telvero.android.navigation.MarketplaceExtra
import com.telvero.android.ui_components.chips.ChipItem
import navargs.MediaCategory
import navargs.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.addFocusViews
import app.util2.toCdnUrl

class MarketplaceActivity : InAppMessagingActivity() {

    /**
     * Supplies isLoading, paymentProfileLiveData, walletBalanceLiveData and bannerLiveData, all
     * observed in onCreate; its startCoroutine is called after those observers are attached.
     */
    val companionViewModel by viewModel<MarketplaceViewModel>()

    /**
     * Supplies followedNotifications and transferAlerts, and is also called from
     * companionFollowedReceiver while the receiver is registered.
     */
    internal val walletViewModel by viewModel<NotificationViewModel>()

    /**
     * Lazy, so the intent is read on first access inside onCreate rather than at construction, and
     * parsed at most once however many times getMarketplaceArgs is called.
     */
    private val marketplaceExtra: MarketplaceExtra? by lazy {
        // API 33 and later use the typed overload; older releases read an untyped Parcelable and
        // use a safe cast, so an extra of another type yields null instead of throwing.
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("extra_marketplace_args", MarketplaceExtra::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("extra_marketplace_args") as? MarketplaceExtra
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The receiver field is declared below onCreate, but property initializers run at
        // construction, so it already exists here; each registration must be matched by the
        // unregister in onDestroy.
        registerReceiver(
            companionFollowedReceiver,
            IntentFilter("new-companion-followed-broadcast")
        )

        val binding = ActivityMarketplaceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // Only stickers, games, face filters and wallpapers trigger an initial navigation; PATHS,
        // any other category or missing arguments leave the NavHost on the destination it starts
        // with.
        val startDestination: MediaCategory? = getMarketplaceArgs()?.startDestination
        startDestination?.let {
            when (it) {
                MediaCategory.STICKERS -> navController.navigateToDestination(R.id.action_companion_to_sticker)
                MediaCategory.GAMES    -> navController.navigateToDestination(R.id.action_companion_to_games)
                MediaCategory.FACE_FILTERS -> navController.navigateToDestination(R.id.action_companion_to_garrano)
                MediaCategory.WALLPAPERS -> navController.navigateToDestination(R.id.action_companion_to_wallpapers)
                else -> {}
            }
        }

        // The chip order fixes the mapping used by the adapter callback: Select is paths, Open is
        // face filters, Dismiss is stickers, Reset is wallpapers and Close is games. Each selected
        // flag compares with the start destination, so at most one chip starts selected; with no
        // arguments, null == PATHS is false and no chip is selected.
        val chipItems = arrayListOf<ChipItem>(
            ChipItem(R.drawable.ic_category_paths,          R.string.marketplace_category_paths,                        R.color.blue,   R.color.gray_9c, getMarketplaceArgs()?.startDestination == MediaCategory.PATHS,             ChipEvent.ChipEventSelect),
            ChipItem(R.drawable.ic_video_camera_18_white,   R.string.subscription_feature_face_filters_title,           R.color.purple, R.color.gray_9c, getMarketplaceArgs()?.startDestination == MediaCategory.FACE_FILTERS,      ChipEvent.ChipEventOpen),
            ChipItem(R.drawable.ic_category_sticker,        R.string.marketplace_category_stickers,                     R.color.pink,   R.color.gray_9c, getMarketplaceArgs()?.startDestination == MediaCategory.STICKERS,          ChipEvent.ChipEventDismiss),
            ChipItem(R.drawable.ic_category_wallpapers,     R.string.subscription_feature_wallpapers_title,             R.color.green,  R.color.gray_9c, getMarketplaceArgs()?.startDestination == MediaCategory.WALLPAPERS,        ChipEvent.ChipEventReset),
            ChipItem(R.drawable.ic_category_games,          R.string.marketplace_category_games,                        R.color.coral, R.color.gray_9c,   getMarketplaceArgs()?.startDestination == MediaCategory.GAMES,            ChipEvent.ChipEventClose),
        )

        binding.walletBalance.setOnClickListener(MarketplaceClickListener(this, 0))

        val walletStatsBinding = binding.bannerMarketplace
        addFocusViews(walletStatsBinding.telveroClubBanner)

        val bannerBinding = binding.bannerMarketplace
        // Hides the banner only locally; the next bannerLiveData emission sets visibility again
        // from shouldShow.
        bannerBinding.tertiaryView.setOnClickListener { binding.bannerMarketplace.telveroClubBanner.isVisible = false }

        binding.categoryChipList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The callback receives the previously selected chip's event, the newly selected chip's
        // event and its adapter position; the list scrolls to that position before navigating.
        binding.categoryChipList.adapter =  ChipAdapter(chipItems){previousSelection, to, position ->
                binding.categoryChipList.scrollToPosition(position)

                // Pick the navigation action for the move from the previous tab to the selected one
                when(previousSelection){
                    // Navigation actions are keyed by their source destination, so the outer
                    // branch must match the fragment currently shown. For example, stickers
                    // (Dismiss) to games (Close) uses action_sticker_to_games. Pairs with the same
                    // chip on both sides fall to else and do not navigate.
                    ChipEvent.ChipEventSelect   -> {
                        when(to){
                            ChipEvent.ChipEventDismiss  -> navController.navigateToDestination(R.id.action_companion_to_sticker)
                            ChipEvent.ChipEventReset    -> navController.navigateToDestination(R.id.action_companion_to_wallpapers)
                            ChipEvent.ChipEventOpen     -> navController.navigateToDestination(R.id.action_companion_to_garrano)
                            ChipEvent.ChipEventClose    -> navController.navigateToDestination(R.id.action_companion_to_games)
                            else -> {}
                        }
                    }
                    ChipEvent.ChipEventDismiss  -> {
                        when(to){
                            ChipEvent.ChipEventSelect   -> navController.navigateToDestination(R.id.action_sticker_to_companion)
                            ChipEvent.ChipEventReset    -> navController.navigateToDestination(R.id.action_sticker_to_wallpapers)
                            ChipEvent.ChipEventOpen     -> navController.navigateToDestination(R.id.action_sticker_to_garrano)
                            ChipEvent.ChipEventClose    -> navController.navigateToDestination(R.id.action_sticker_to_games)
                            else -> {}
                        }
                    }
                    ChipEvent.ChipEventClose    -> {
                        when(to){
                            ChipEvent.ChipEventSelect   -> navController.navigateToDestination(R.id.action_games_to_companion)
                            ChipEvent.ChipEventDismiss  -> navController.navigateToDestination(R.id.action_games_to_sticker)
                            ChipEvent.ChipEventReset    -> navController.navigateToDestination(R.id.action_games_to_wallpapers)
                            ChipEvent.ChipEventOpen     -> navController.navigateToDestination(R.id.action_games_to_garrano)
                            else -> {}
                        }
                    }
                    ChipEvent.ChipEventOpen     -> {
                        when(to){
                            ChipEvent.ChipEventSelect   -> navController.navigateToDestination(R.id.action_facefilter_to_companion)
                            ChipEvent.ChipEventDismiss  -> navController.navigateToDestination(R.id.action_facefilter_to_sticker)
                            ChipEvent.ChipEventReset    -> navController.navigateToDestination(R.id.action_facefilter_to_wallpapers)
                            ChipEvent.ChipEventClose    -> navController.navigateToDestination(R.id.action_facefilter_to_games)
                            else -> {}
                        }
                    }
                    ChipEvent.ChipEventReset    -> {
                        when(to){
                            ChipEvent.ChipEventSelect   -> navController.navigateToDestination(R.id.action_wallpapers_to_companions)
                            ChipEvent.ChipEventDismiss  -> navController.navigateToDestination(R.id.action_wallpapers_to_stickers)
                            ChipEvent.ChipEventClose    -> navController.navigateToDestination(R.id.action_wallpapers_to_games)
                            ChipEvent.ChipEventOpen     -> navController.navigateToDestination(R.id.action_wallpapers_to_face_filters)
                            else -> {}
                        }
                    }
                    else -> {}
                }
        }

        // A null notification or payload gives an empty companion name, and the same notification
        // object is handed to the dismiss action.
        walletViewModel.followedNotifications.observeInActivity(this) { notification ->
            val pathPayload = notification?.parsedPathPayload
            val companionName = pathPayload?.companionName ?: ""
            val imageUrl = pathPayload?.companionThumbnailUrl.toCdnUrl()
            showFollowedPathNotification(
                companionName,
                imageUrl,
                NotificationDismissAction(this, notification)
            )
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The emitted boolean is used as the adult flag. Every emission builds a fresh four-page
        // list and shows a new dialog; pages one and four are fixed, while page three switches
        // icon, title and description, and page two switches only its title.
        companionViewModel.isLoading.observeInActivity(this) { isAdult ->
            val items = arrayListOf<WelcomeDialogItem>(
                WelcomeDialogItem(R.drawable.ic_dialog_marketplace, R.string.marketplace_dialog_page_1_title, R.string.marketplace_dialog_page_1_description),
                WelcomeDialogItem(if (isAdult) R.drawable.ic_dialog_items else R.drawable.ic_dialog_items, if (isAdult) R.string.marketplace_dialog_adult_page_2_title else R.string.marketplace_dialog_kid_page_2_title, R.string.marketplace_dialog_page_2_description),
                WelcomeDialogItem(if (isAdult) R.drawable.ic_dialog_adult_lock else R.drawable.ic_dialog_kid_zoonies, if (isAdult) R.string.marketplace_dialog_adult_page_3_title else R.string.marketplace_dialog_kid_page_3_title, if (isAdult) R.string.marketplace_dialog_adult_page_3_description else R.string.marketplace_dialog_kid_page_3_description),
                WelcomeDialogItem(R.drawable.ic_dialog_gift, R.string.marketplace_dialog_page_4_title, R.string.marketplace_dialog_page_4_description)
            )
            // The tag is the fragment's simple class name, so it can be found again through
            // supportFragmentManager.
            WelcomeDialogFragment.newInstance(items).show(
                supportFragmentManager,
                WelcomeDialogFragment::class.java.simpleName
            )
        }
        // Only a Success state writes the balance, so loading or failure states leave the
        // previously shown text in place.
        companionViewModel.paymentProfileLiveData.observeInActivity(this) {
            when(it)   {
                is LoadableState.Success  -> binding.walletBalance.text = it.data.balance.toString()
                else -> {}
            }
        }
        companionViewModel.walletBalanceLiveData.observeInActivity(this) { showWalletBalance ->
            binding.walletBalance.isVisible = showWalletBalance
        }

        // A kid banner always gets the kid message. Otherwise the message is formatted with
        // entryPlanPrice when one is present, and if neither branch applies the title keeps its
        // earlier text. Visibility follows shouldShow in every case.
        companionViewModel.bannerLiveData.observeInActivity(this) {
            if (it.isKid) {
                bannerBinding.titleText.text = getString(R.string.label_wallet_telvero_banner_message_for_kids)
            } else if(it.entryPlanPrice != null) {
                bannerBinding.titleText.text = getString(R.string.label_wallet_telvero_banner_message).format(it.entryPlanPrice)
            }
            bannerBinding.telveroClubBanner.isVisible = it.shouldShow
            // The click listener is set again on each emission, replacing the previous one.
            bannerBinding.quaternaryView.setOnClickListener(MarketplaceClickListener(this, 0))
        }
        // Called after all companionViewModel observers are registered, so the loading it starts
        // has observers in place for its results.
        companionViewModel.startCoroutine()

        // Transfer alerts go to MarketplaceEventHandler, and the check that may produce them runs
        // only after that observer is attached.
        walletViewModel.transferAlerts.observeInActivity(this, MarketplaceEventHandler(this))
        walletViewModel.checkForTransferNotifications()
    }

    override fun onDestroy() {
        // Undoes the registration made in each onCreate, before super.onDestroy; without it, the
        // destroyed activity would leak the receiver.
        unregisterReceiver(companionFollowedReceiver)
        super.onDestroy()
    }

    /**
     * Returns true for every item, so all menu selections count as consumed, but only the Up
     * button finishes the activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Ignores both the context and the intent contents; each broadcast matching the onCreate
     * filter causes exactly one getCompanionFollowedNotifications call.
     */
    private val companionFollowedReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, i: Intent?) {
            walletViewModel.getCompanionFollowedNotifications()
        }
    }

    /**
     * Every argument read in onCreate goes through this accessor and therefore through the lazy
     * field.
     */
    private fun getMarketplaceArgs() = marketplaceExtra
}
