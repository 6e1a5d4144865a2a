/*
 * Robolectric tests that boot TelveroApp, sign in through AppUnderTest and open the companion feed
 * from the nav_conv graph. They run against a BackendStub seeded with companions, publications and
 * users. Each test seeds the stub under its lock, opens the feed through openFeed or
 * ConversationsActivity, then drives rows by creating and binding holders from PublicationAdapter
 * and clicking their views. The app loads and posts work asynchronously, so most checks wait
 * through a labelled idleUntil. Effects on the server side are read back from stub.state under the
 * same lock. The avatar test uses ProfileAvatarAdapter alone.
 */
package com.telvero.android.conversations.companions

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.avatars.ProfileAvatar
import app.avatars.ProfileAvatarAdapter
import app.companion.AppTest
import app.companion.AppUnderTest.idleUntil
import app.companion.AppUnderTest.open
import app.companion.AppUnderTest.signIn
import app.companion3.CompanionActionsSheet
import app.companions4.CompanionFragmentArgs
import app.companions4.PublicationAdapter
import app.dialogs.BottomDialogFragment
import app.dialogs.PromptDialog
import app.publication.listeners.PodcastWidgetViewHolder
import app.publication.listeners.PublicationVideoViewHolder
import app.util2.AppUtils
import navargs.VideoPlayerArgs
import app.parentAndKid
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.ConversationsActivity
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.navigation.CompanionArgs
import com.telvero.android.navigation.PodcastArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import sticker.confirmation.StickerConfirmationFragment

/**
 * A followed companion's feed as the app opens it (TelveroApp's modules, the conversations graph's
 * companion destination) against the backend stand-in: its publications page in and are marked
 * read, a poll is answered (its answer's sticker popup shows, and its button logs the unlock and
 * closes it) and the podcast row opens the podcast screen, the scorecard opens, a grown-up's
 * answers bring the rating prompt once they reach the remote minimum, the menu mutes and
 * unfollows, a publication is shared to a picked chat, and a feed the server can't give offers to
 * try again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class CompanionFeedTest : AppTest() {

    /** A grown-up as sign-up leaves one (the account the app reads back has an email). */
    private val reader = synchronized(stub.state.lock) { stub.state.newUser("adult", null).also { it.firstName = "Rae"; it.email = "rae@example.test" } }

    /** Signs in a reader who follows companion [id] and opens its feed. */
    private fun openFeed(id: String): CompanionFragment {
        // The reader follows the companion under the stub's lock before signing in, so the feed
        // loads as a follower's.
        synchronized(stub.state.lock) { reader.following += id }
        // A fresh token for the reader, signed in as an adult account.
        signIn(synchronized(stub.state.lock) { stub.state.newToken(reader.id) }, AuthToken.Type.ADULT)
        val args = CompanionFragmentArgs(CompanionArgs(id, "Cosmo", "cosmo.png", showTray = false, showOptions = true)).toBundle()
        // Opens the nav_conv graph at the companion destination with these arguments; the host's
        // only child fragment is the feed.
        val host = open(R.navigation.nav_conv, R.id.companionFragment, args)
        val feed = host.childFragmentManager.fragments.single() as CompanionFragment
        // Returns only once the list's adapter reports a row; a missing adapter counts as zero.
        idleUntil("the first page") { (feed.binding.companionRv.adapter?.itemCount ?: 0) > 0 }
        return feed
    }

    @Test
    fun feedPagesAnswersAPollAndMarksRead() {
        stub.addCompanion("feed1", "Cosmo")
        stub.publish("feed1", mapOf("type" to "text", "body" to "First light", "createdAt" to "2026-12-15T09:00:00Z"))
        // One file map shared by every media kind below; its url differs from its thumbnailURL,
        // and the video check relies on that difference.
        val file = mapOf("url" to "media/one.png", "thumbnailURL" to "media/one-thumb.png", "width" to 320, "height" to 240, "duration" to 3, "levels" to listOf(0.2, 0.8))
        for (kind in listOf("image", "video", "audio", "sticker", "gif", "html")) {
            stub.publish("feed1", mapOf("type" to kind, "body" to "<p>$kind</p>", "file" to file, "createdAt" to "2026-12-15T09:01:00Z"))
        }
        stub.publish("feed1", mapOf("type" to "podcast", "createdAt" to "2026-12-15T09:02:00Z", "attachment" to mapOf("contentURL" to "media/episode.mp3",
            "description" to "Birds", "episodeTitle" to "Episode 1", "id" to "e1", "imageURL" to "media/episode.png", "title" to "Nature", "deletedAt" to null)))
        // publish returns the new publication's id. The poll is published last, and its answer
        // action for option yes carries the sticker pack data whose name the popup shows.
        val poll = stub.publish("feed1", mapOf("type" to "text", "body" to "Stars tonight?", "createdAt" to "2026-12-15T09:05:00Z",
            "options" to listOf(mapOf("id" to "yes", "type" to "text", "body" to "Yes", "file" to null, "metadata" to null)),
            "answerActions" to mapOf("yes" to mapOf("code" to "show_LFTG_sticker_pack_animation",
                "data" to mapOf("stickerPackId" to "p1", "stickerPackName" to "Stars", "stickerPackThumbUrl" to "[]")))))
        val feed = openFeed("feed1")

        assertEquals("Cosmo", feed.binding.companionTitle.text.toString())
        assertEquals(listOf("First light"), feed.viewModel.publications.filterIsInstance<PublicationItem.Text>().map { it.text })
        // The poll is parsed as TextWithOptions, while the plain first publication is the only
        // Text.
        assertEquals(poll, feed.viewModel.publications.filterIsInstance<PublicationItem.TextWithOptions>().single().id)
        // Matched by class simple name, so each published kind has to be parsed into its own
        // PublicationItem subclass.
        assertTrue(feed.viewModel.publications.map { it.javaClass.simpleName }.containsAll(
            listOf("Image", "Video", "Audio", "Sticker", "Gif", "Html", "Podcast")))
        // Every row binds in its own kind of holder.
        val adapter = feed.binding.companionRv.adapter as PublicationAdapter
        // A fresh holder for each position; any bind that throws fails the test.
        for (position in 0 until adapter.itemCount) {
            adapter.onBindViewHolder(adapter.onCreateViewHolder(feed.binding.companionRv, adapter.getItemViewType(position)), position)
        }
        // The podcast row's tap opens the episode on the podcast screen.
        val podcastRow = adapter.currentList.indexOfFirst { it is PublicationItem.Podcast }
        val podcast = adapter.onCreateViewHolder(feed.binding.companionRv, adapter.getItemViewType(podcastRow)) as PodcastWidgetViewHolder
        adapter.onBindViewHolder(podcast, podcastRow)
        podcast.binding.frameOne.performClick()
        // nextStartedActivity takes the intent off the queue, so the video check below sees only
        // its own.
        val episode = shadowOf(feed.requireActivity()).nextStartedActivity
        assertEquals("com.telvero.android.podcast.open_podcast", episode.action)
        assertEquals("Episode 1", episode.getParcelableExtra<PodcastArgs>("podcast-extra")!!.episodeTitle)
        // The video row's picture opens the player on the video file, not on its thumbnail.
        val videoRow = adapter.currentList.indexOfFirst { it is PublicationItem.Video }
        val video = adapter.onCreateViewHolder(feed.binding.companionRv, adapter.getItemViewType(videoRow)) as PublicationVideoViewHolder
        adapter.onBindViewHolder(video, videoRow)
        video.binding.trailingView.performClick()
        // peekNextStartedActivity waits without taking the intent; the next line takes it.
        idleUntil("the video player") { shadowOf(feed.requireActivity()).peekNextStartedActivity() != null }
        val player = shadowOf(feed.requireActivity()).nextStartedActivity
        // Compared against the CDN form of the file's url, media/one.png, not media/one-thumb.png.
        assertEquals(AppUtils.toCdnUrl("media/one.png"), player.getParcelableExtra<VideoPlayerArgs>("extra-video-player-args")!!.url)
        // The read marker has to reach the poll, the publication published last.
        idleUntil("marking the feed read") { synchronized(stub.state.lock) { reader.companionRead["feed1"] } == poll }

        // The poll row's option tap, as the adapter hands it to the screen.
        adapter.onItemClick(adapter.itemCount - 1, poll, "yes")
        // The popup is found by the tag confirmation_modal_tag among the feed's child fragments,
        // once its view exists.
        idleUntil("the sticker popup") { (feed.childFragmentManager.findFragmentByTag("confirmation_modal_tag") as? StickerConfirmationFragment)?.view != null }
        // The stub recorded exactly the yes option as the reader's answer to the poll.
        assertEquals(listOf("yes"), synchronized(stub.state.lock) { reader.answers[poll] })
        // The popup's button logs the sticker unlock under the pack's name and closes the popup.
        val popup = feed.childFragmentManager.findFragmentByTag("confirmation_modal_tag") as StickerConfirmationFragment
        assertEquals("Stars", popup.binding.confirmTxtTitle.text.toString())
        val analytics = FirebaseAnalytics.getInstance(feed.requireContext())
        // Counts logged path_unlock_sticker events whose path_name is Stars; counting before and
        // after the click keeps earlier events from mattering.
        val unlocks = { analytics.loggedEvents.toList().filterNotNull().count { it.first == "path_unlock_sticker" && it.second?.getString("path_name") == "Stars" } }
        val before = unlocks()
        popup.binding.confirmBtn.performClick()
        idleUntil("the popup to close") { feed.childFragmentManager.findFragmentByTag("confirmation_modal_tag") == null }
        assertEquals(before + 1, unlocks())

        val navigation = NavHostFragment.findNavController(feed)
        // The scorecard button navigates within the controller read from the feed.
        feed.binding.fabScorecard.performClick()
        idleUntil("the scorecard") { navigation.currentDestination?.id == R.id.scorecardActivitiesFragment }
    }

    @Test
    fun aGrownUpsSecondPollAnswerBringsTheRatingPrompt() {
        stub.addCompanion("feed5", "Cosmo")
        val option = listOf(mapOf("id" to "yes", "type" to "text", "body" to "Yes", "file" to null, "metadata" to null))
        val first = stub.publish("feed5", mapOf("type" to "text", "body" to "Stars tonight?", "createdAt" to "2026-12-15T09:00:00Z", "options" to option))
        val second = stub.publish("feed5", mapOf("type" to "text", "body" to "Moon tomorrow?", "createdAt" to "2026-12-15T09:01:00Z", "options" to option))
        val feed = openFeed("feed5")
        val adapter = feed.binding.companionRv.adapter as PublicationAdapter
        // The prompt is looked up with its class's simple name as the fragment tag.
        val prompt = PromptDialog::class.java.simpleName
        // The review counters live in this private preferences file.
        val prefs = feed.requireContext().getSharedPreferences("telvero_shared_preferences", Context.MODE_PRIVATE)

        // The first answer starts the count of answered publications (an absent count reads -1),
        // which has not reached the remote minimum (0 here): no prompt.
        adapter.onItemClick(0, first, "yes")
        idleUntil("the first answer counted") { prefs.getInt("google-review-publications-answer-count", -1) == 0 }
        assertNull(feed.childFragmentManager.findFragmentByTag(prompt))

        // The second reaches it: the review is asked for, and without the store's in-app review
        // (no store app here) the prompt offers the store page.
        adapter.onItemClick(1, second, "yes")
        idleUntil("the rating prompt") { (feed.childFragmentManager.findFragmentByTag(prompt) as? PromptDialog)?.dialog?.isShowing == true }
        // Once the prompt shows, the seen key holds the reader's id as text.
        assertEquals(reader.id.toString(), prefs.getString("google-review-user-has-seen-request", null))
        val dialog = (feed.childFragmentManager.findFragmentByTag(prompt) as PromptDialog).dialog as AlertDialog
        // The positive button of the prompt's AlertDialog starts an ACTION_VIEW intent for the
        // market details page of this app's own package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the store page") { shadowOf(feed.requireActivity()).peekNextStartedActivity() != null }
        val store = shadowOf(feed.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${feed.requireContext().packageName}", store.dataString)
    }

    @Test
    fun menuMutesThenUnfollows() {
        stub.addCompanion("feed2", "Cosmo")
        stub.publish("feed2", mapOf("type" to "text", "body" to "Hello", "createdAt" to "2026-12-15T09:00:00Z"))
        val feed = openFeed("feed2")

        // The menu opens CompanionActionsSheet, found with its class's simple name as the tag.
        feed.binding.btnMenuOptions.performClick()
        idleUntil("the actions sheet") { feed.childFragmentManager.findFragmentByTag(CompanionActionsSheet::class.java.simpleName)?.view != null }
        feed.childFragmentManager.findFragmentByTag(CompanionActionsSheet::class.java.simpleName)!!.requireView().findViewById<View>(R.id.action_mute).performClick()
        // The mute is checked on the stub's side first, then the toast it brings.
        idleUntil("the mute") { synchronized(stub.state.lock) { "feed2" in reader.mutedCompanions } }
        idleUntil("the mute's toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(feed.getString(R.string.notifications_disabled), ShadowToast.getTextOfLatestToast())

        // The menu is opened again for the second action.
        feed.binding.btnMenuOptions.performClick()
        idleUntil("the actions sheet") { feed.childFragmentManager.findFragmentByTag(CompanionActionsSheet::class.java.simpleName)?.view != null }
        val activity = feed.requireActivity()
        feed.childFragmentManager.findFragmentByTag(CompanionActionsSheet::class.java.simpleName)!!.requireView().findViewById<View>(R.id.action_unfollow).performClick()
        // The unfollow question is a BottomDialogFragment in the activity's fragment manager.
        idleUntil("the unfollow question") { activity.supportFragmentManager.fragments.any { it is BottomDialogFragment && it.view != null } }
        // The lbButton inside dialog_btn_action confirms the unfollow.
        activity.supportFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().single().requireView()
            .findViewById<View>(R.id.dialog_btn_action).findViewById<View>(R.id.lbButton).performClick()
        // The toast text is title_unfollowed formatted with the companion name Cosmo.
        idleUntil("the unfollow") { ShadowToast.getTextOfLatestToast() == feed.getString(R.string.title_unfollowed, "Cosmo") }
        // Read under the lock: the stub no longer lists feed2 among the reader's follows.
        assertFalse(synchronized(stub.state.lock) { "feed2" in reader.following })
    }

    @Test
    fun publicationIsSharedToAPickedChat() {
        // parentAndKid gives a family whose parent token maps to a session in stub.state, along
        // with a conversation id.
        val family = stub.parentAndKid()
        stub.addCompanion("feed3", "Cosmo")
        val shared = stub.publish("feed3", mapOf("type" to "text", "body" to "Look up", "isShareable" to true, "createdAt" to "2026-12-15T09:00:00Z"))
        // The parent is found through the session its token maps to, and made a follower of feed3.
        synchronized(stub.state.lock) { stub.state.user(stub.state.sessions.getValue(family.parent).userId).following += "feed3" }
        signIn(family.parent, AuthToken.Type.ADULT)
        // The store's "view followed companion" opens the feed in the home activity.
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        // Starts androidx.startup's InitializationProvider under the app's authority, as the
        // platform would at app launch, before the activity is built.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvero.android.androidx-startup")
        val intent = Intent(app, ConversationsActivity::class.java)
            .putExtra("extra_marketplace_view_followed_companion", CompanionArgs("feed3", "Cosmo", "cosmo.png", showTray = false, showOptions = true))
        // setup() takes the activity through create, start and resume and makes it visible; the
        // feed then opens from the intent extra.
        val activity = Robolectric.buildActivity(ConversationsActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.conv_frag_nav) as NavHostFragment
        idleUntil("the feed") {
            (host.childFragmentManager.primaryNavigationFragment as? CompanionFragment)?.takeIf { it.view != null }?.binding?.companionRv?.adapter?.itemCount ?: 0 > 0
        }
        val feed = host.childFragmentManager.primaryNavigationFragment as CompanionFragment

        // The row's share button, as the list binds it.
        val adapter = feed.binding.companionRv.adapter as PublicationAdapter
        // The first plain Text row is the shareable publication.
        val position = adapter.currentList.indexOfFirst { it is PublicationItem.Text }
        val row = adapter.onCreateViewHolder(feed.binding.companionRv, adapter.getItemViewType(position))
        adapter.onBindViewHolder(row, position)
        row.itemView.findViewById<View>(R.id.imgShare).performClick()
        idleUntil("the share screen") { host.navController.currentDestination?.id == R.id.sharePublicationFragment }
        idleUntil("the chats") {
            (host.childFragmentManager.primaryNavigationFragment as? SharePublicationFragment)?.takeIf { it.view != null }?.binding?.g?.adapter?.itemCount ?: 0 > 0
        }
        val share = host.childFragmentManager.primaryNavigationFragment as SharePublicationFragment
        assertEquals("Look up", share.binding.h.text.toString())

        val chats = share.binding.g
        // The list is measured and laid out at exactly 1080 by 2000 so it creates holders;
        // findViewHolderForAdapterPosition gives null for a position not laid out.
        chats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        chats.layout(0, 0, 1080, 2000)
        chats.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val send = share.binding.c.findViewById<View>(R.id.lbButton)
        assertTrue("picking a chat enables sending", send.isEnabled)
        send.performClick()
        // Waits for a message in the family's conversation with type shared_publication whose
        // entry in sharedPublications is the shared publication's id.
        idleUntil("the shared message") {
            synchronized(stub.state.lock) {
                stub.state.messages.values.any { it.conversationId == family.conversation && it.type == "shared_publication" && stub.state.sharedPublications[it.id] == shared }
            }
        }
        idleUntil("the share's toast") { ShadowToast.getTextOfLatestToast() == feed.getString(R.string.text_shared) }
        // After sending, navigation returns to the companion destination.
        idleUntil("the way back to the feed") { host.navController.currentDestination?.id == R.id.companionFragment }
    }

    @Test
    fun aChatWithoutAvatarsOnARecycledRowPicksItself() {
        val picked = mutableListOf<String>()
        // The click callback records the third argument's id. The first chat has one avatar url
        // and one participant; the second has no avatar urls and zero participants.
        val adapter = ProfileAvatarAdapter({ _, _, chat -> picked += chat.id }, mutableListOf(
            ProfileAvatar(id = "7", avatarUrls = listOf(""), text = "Kim", participants = 1),
            ProfileAvatar(id = "9", avatarUrls = emptyList(), participants = 0)
        ))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // One holder, created for position 0's view type and reused for both binds.
        val row = adapter.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, adapter.getItemViewType(0))
        adapter.onBindViewHolder(row, 0)
        // The row that showed the first chat now shows the one without avatars.
        adapter.onBindViewHolder(row, 1)
        // The click after the rebind must report chat 9, so the listener has to follow the latest
        // bind rather than the first.
        row.itemView.performClick()
        assertEquals(listOf("9"), picked)
    }

    @Test
    fun shareablePollRowOffersItsShareButton() {
        stub.addCompanion("feed6", "Cosmo")
        // A shareable publication with options, parsed as TextWithOptions.
        stub.publish("feed6", mapOf("type" to "text", "body" to "Stars tonight?", "isShareable" to true, "createdAt" to "2026-12-15T09:00:00Z",
            "options" to listOf(mapOf("id" to "yes", "type" to "text", "body" to "Yes", "file" to null, "metadata" to null))))
        val feed = openFeed("feed6")

        // The adapter listens to the share button of every shareable row: the poll's share frame holds it.
        val adapter = feed.binding.companionRv.adapter as PublicationAdapter
        val position = adapter.currentList.indexOfFirst { it is PublicationItem.TextWithOptions }
        val row = adapter.onCreateViewHolder(feed.binding.companionRv, adapter.getItemViewType(position))
        adapter.onBindViewHolder(row, position)
        // Only checks that a listener is set; the click itself is not performed.
        assertTrue(row.itemView.findViewById<View>(R.id.imgShare).hasOnClickListeners())
    }

    @Test
    fun feedTheServerCantGiveOffersToTryAgain() {
        // Signed in without following feed4, which the stub does not hold yet.
        signIn(synchronized(stub.state.lock) { stub.state.newToken(reader.id) }, AuthToken.Type.ADULT)
        val args = CompanionFragmentArgs(CompanionArgs("feed4", "Cosmo", "cosmo.png", showTray = false, showOptions = true)).toBundle()
        val host = open(R.navigation.nav_conv, R.id.companionFragment, args)
        val feed = host.childFragmentManager.fragments.single() as CompanionFragment
        // The stand-in has no such companion yet: its publications answer 404.
        idleUntil("the retry button") { feed.binding.btnTryAgain.visibility == View.VISIBLE }
        // With the retry button shown, the loading indicator is gone.
        assertEquals(View.GONE, feed.binding.pbLoading.visibility)

        // Seeded and followed under the lock only now, so the retry has something to load.
        stub.addCompanion("feed4", "Cosmo")
        stub.publish("feed4", mapOf("type" to "text", "body" to "Back again", "createdAt" to "2026-12-15T09:00:00Z"))
        synchronized(stub.state.lock) { reader.following += "feed4" }
        feed.binding.btnTryAgain.performClick()
        // The new publication reaches the view model's list, then the retry button hides.
        idleUntil("the first page") { feed.viewModel.publications.filterIsInstance<PublicationItem.Text>().any { it.text == "Back again" } }
        idleUntil("the retry button to go") { feed.binding.btnTryAgain.visibility == View.GONE }
    }
}
