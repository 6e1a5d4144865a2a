/*
 * Runs the contact profile inside the full app, using AppTest with TelveroApp's Koin setup,
 * against the backend stub. aFamily creates a grown-up and a kid under the stub's lock and signs
 * the grown-up in. profile opens nav_conv at the profile destination with a ContactProfile
 * argument, and rows waits for the list and lays it out. Each test finds its row by item type
 * rather than fixed position, taps it, follows the screen or activity it opens, and polls the
 * stub's state until the change appears there. Activities started for result are caught from the
 * shadow activity and answered with receiveResult, or built with Robolectric from the app's own
 * intent.
 */
package contactprofile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.dialogs.BottomDialogFragment
import app.companion.AppTest
import app.post
import app.companion.AppUnderTest
import app.companion.AppUnderTest.open
import app.companion.AppUnderTest.signIn
import app.dialogs.AddPhotoBottomSheet
import base.getYearItems
import app.signin.awaitScreen
import app.signin.awaitStartedForResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.profile.ContactProfileFragment
import com.telvero.android.conversations.profile.pin_confirmation.ProfileLanleBexActivity
import com.telvero.android.conversations.profile.update.BirthdateFieldUpdateArg
import com.telvero.android.conversations.profile.update.BirthdateFieldUpdateFragment
import com.telvero.android.conversations.profile.update.QRCodeFragment
import com.telvero.android.conversations.profile.update.email.ChangeEmailActivity
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.navigation.ContactProfile
import com.telvero.android.ui_components.widgets.PinKeyboard
import com.telvero.android.ui_components.widgets.TelveroPicker
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import stubs.backend.BackendState

/**
 * A profile as home opens it for a grown-up (TelveroApp's modules, nav_conv's
 * contactProfileFragment) against the backend stand-in: a kid's permission rows reach the server
 * (the video call row's event the analytics tracker too), a kid's magic code opens as a QR code,
 * the grown-up's own photo, picked from the gallery and cropped, becomes the account's picture,
 * the e-mail row leads to the e-mail change, whose code moves the account to the new address, a
 * kid's delete row leads through the grown-up's PIN to the kid's deletion, a kid's merge row to
 * the merge of the dummy kid whose key is typed (the key of a dummy linked already meets the
 * "already linked" dialog), and the name and
 * birthdate rows' editors save the grown-up's first name and the kid's birth month and year.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ContactProfileScreenTest : AppTest() {

    /** A grown-up (with the e-mail every grown-up's account has) and a kid; the grown-up signed in. */
    private fun aFamily(email: String): Pair<Int, Int> {
        // Both users and the token are made in one locked block, and the returned pair is
        // (grown-up id, kid id).
        val (token, ids) = synchronized(stub.state.lock) {
            val parent = stub.state.newUser("adult", null).also { it.firstName = "Ann"; it.lastName = "Lee"; it.email = email }
            // showTyping starts true, so the typing test's single click turns it off.
            val kid = stub.state.newUser("kid", parent.familyId).also { it.firstName = "Kim"; it.lastName = "Lee"; it.showTyping = true }
            stub.state.newToken(parent.id) to (parent.id to kid.id)
        }
        // Signing in with this token as an ADULT session makes the app's calls act as this
        // grown-up.
        signIn(token, AuthToken.Type.ADULT)
        return ids
    }

    /**
     * Opens the conversation graph directly at the profile destination, with the ContactProfile as
     * its parcelable argument.
     */
    private fun profile(profile: ContactProfile): NavHostFragment =
        open(R.navigation.nav_conv, R.id.contactProfileFragment, Bundle().apply { putParcelable("profileArgument", profile) })

    /** The profile's list once its rows stand, laid out tall enough for every row. */
    private fun rows(host: NavHostFragment): RecyclerView {
        // single() requires exactly one profile fragment in the host.
        val list = host.childFragmentManager.fragments.filterIsInstance<ContactProfileFragment>().single().requireView().findViewById<RecyclerView>(R.id.list)
        // Waiting for non-empty items means the rows exist before any index is looked up.
        awaitScreen("the profile's rows") { (list.adapter as ContactProfileAdapter).items.isNotEmpty() }
        // This is the same exact 1080 by 8000 layout as the adapter test, so rows far down the
        // list get holders without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return list
    }

    @Test
    fun turningOffAKidsTypingRowReachesTheServer() {
        val (_, kidId) = aFamily("ann.typing@example.test")
        val list = rows(profile(ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim", "Lee")))
        // indexOfFirst gives -1 when the row is missing, and the wait below would then never
        // succeed.
        val typing = (list.adapter as ContactProfileAdapter).items.indexOfFirst {
            it is ContactProfileItem.ChildActionItem && it.childActionType == ContactProfileItem.ChildActionType.TYPING_INDICATOR
        }
        awaitScreen("the typing row") { list.findViewHolderForAdapterPosition(typing) != null }
        list.findViewHolderForAdapterPosition(typing)!!.itemView.findViewById<SwitchCompat>(R.id.permission_field_value).performClick()

        // The kid was created with showTyping true, so success is the stub's flag turning false.
        awaitScreen("the kid's typing setting") { synchronized(stub.state.lock) { !stub.state.users.getValue(kidId).showTyping } }
    }

    @Test
    fun aChosenAndCroppedPhotoBecomesTheGrownUpsPicture() {
        val (parentId, _) = aFamily("ann.photo@example.test")
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        // A gallery that picks images, as a device has.
        val gallery = ComponentName("org.example.gallery", "org.example.gallery.Pick")
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(gallery)
            addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        }
        val host = profile(ContactProfile(ContactProfile.ContactType.ADULT, parentId, null, "Ann", "Lee"))
        val activity = host.requireActivity()
        val list = rows(host)
        awaitScreen("the photo row") { list.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is the photo row, and the tap goes to its avatar view rather than to the row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_photo_avatar).performClick()

        var sheet: AddPhotoBottomSheet? = null
        // The sheet is assigned inside the predicate, so the last instance found is kept for the
        // click below.
        awaitScreen("the photo sheet") { sheet = host.childFragmentManager.fragments.filterIsInstance<AddPhotoBottomSheet>().firstOrNull(); sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.sheet_add_photo_btn_choose).performClick()

        val shadow = shadowOf(activity)
        // The gallery answers with the picked image; the crop screen as it does (see media/TakePhotoAndCropTest).
        val photo = File(app.cacheDir, "profile.png")
        // This 40 by 40 PNG in the cache directory is returned both as the picked image and as the
        // cropped one.
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val chooser = awaitStartedForResult(activity, Intent.ACTION_CHOOSER)
        assertEquals("image/*", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.type)
        shadow.receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Once the picked image comes back, the app must start the crop screen with that same file
        // URI as its photo extra.
        val crop = awaitStartedForResult(activity, "com.telvero.android.cropphoto.open")
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra<Uri>("extra-photo-uri"))
        shadow.receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // Any non-null picture id on the grown-up counts as success.
        awaitScreen("the grown-up's new picture") { synchronized(stub.state.lock) { stub.state.users.getValue(parentId).pictureId } != null }
    }

    @Test
    fun aKidsVideoCallFollowPathAndPresenceRowsReachTheServerAndTheTracker() {
        val (_, kidId) = aFamily("ann.toggles@example.test")
        val list = rows(profile(ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim", "Lee")))
        // Each call finds one switch row by type, clicks it, and waits until the predicate holds
        // for the kid on the stub; the calls run in order, each finished before the next starts.
        fun toggle(type: ContactProfileItem.ChildActionType, done: (BackendState.User) -> Boolean) {
            val row = (list.adapter as ContactProfileAdapter).items.indexOfFirst { it is ContactProfileItem.ChildActionItem && it.childActionType == type }
            awaitScreen("the $type row") { list.findViewHolderForAdapterPosition(row) != null }
            list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<SwitchCompat>(R.id.permission_field_value).performClick()
            awaitScreen("the kid's $type setting") { synchronized(stub.state.lock) { done(stub.state.users.getValue(kidId)) } }
        }

        // The predicates state the values after one click each: video call and follow path on,
        // presence off.
        toggle(ContactProfileItem.ChildActionType.MAKE_VIDEO_CALL) { it.canKidMakeVideoCall }
        toggle(ContactProfileItem.ChildActionType.FOLLOW_PATH) { it.canKidFollowPath }
        toggle(ContactProfileItem.ChildActionType.PRESENCE_INDICATOR) { !it.showPresence }

        // The video call row's event reaches the app's analytics tracker with the new state.
        val analytics = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext<TelveroApp>())
        awaitScreen("the call permission event") {
            // A copy that throws counts as no events yet, and the poll simply tries again.
            runCatching { analytics.loggedEvents.toList() }.getOrDefault(emptyList())
                .any { it.first == "call_permission_child" && it.second?.getString("permission") == "true" }
        }
    }

    @Test
    fun aKidsMagicCodeOpensAsAQrCode() {
        val (_, kidId) = aFamily("ann.qr@example.test")
        // The QR screen reads the system's brightness, which every device has.
        Settings.System.putInt(ApplicationProvider.getApplicationContext<TelveroApp>().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 200)
        val host = profile(ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim", "Lee"))
        val list = rows(host)
        val items = (list.adapter as ContactProfileAdapter).items
        val row = items.indexOfFirst { it is ContactProfileItem.TypedProfileItem && it.type == ContactProfileItem.TypedType.MAGICCODE }
        // The magic code row's label is the code the QR screen must show, and !! fails if the row
        // has no label.
        val code = (items[row] as ContactProfileItem.TypedProfileItem).label!!
        awaitScreen("the magic code row") { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.qr_code_icon).performClick()

        var qr: QRCodeFragment? = null
        awaitScreen("the QR code") {
            qr = host.childFragmentManager.fragments.filterIsInstance<QRCodeFragment>().firstOrNull()
            // The QR fragment counts as ready once its loader view is GONE.
            qr?.view?.findViewById<View>(R.id.animated_qr_code_loader)?.visibility == View.GONE
        }
        assertEquals(code, qr!!.requireView().findViewById<TextView>(R.id.magic_code_text).text.toString())
    }

    @Test
    fun theEmailRowLeadsToTheCodeThatMovesTheAccount() {
        val (parentId, _) = aFamily("ann.old@example.test")
        val host = profile(ContactProfile(ContactProfile.ContactType.ADULT, parentId, null, "Ann", "Lee"))
        val list = rows(host)
        val row = (list.adapter as ContactProfileAdapter).items.indexOfFirst {
            it is ContactProfileItem.TypedProfileItem && it.type == ContactProfileItem.TypedType.EMAIL
        }
        awaitScreen("the e-mail row") { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

        var open: Intent? = null
        // The started intent is polled from the shadow activity, and nextStartedActivity removes
        // it from the queue.
        awaitScreen("the e-mail change screen") { open = shadowOf(host.requireActivity()).nextStartedActivity; open != null }
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        // Resolving through the package manager checks that the intent maps to
        // ChangeEmailActivity, whether or not it names that class.
        assertEquals(ChangeEmailActivity::class.java.name, app.packageManager.resolveActivity(open!!, 0)!!.activityInfo.name)
        // Robolectric only records started activities, so the change screen is built by hand from
        // the recorded intent.
        val change = Robolectric.buildActivity(ChangeEmailActivity::class.java, open).setup().get()
        val nav = change.supportFragmentManager.findFragmentById(R.id.change_email_frag_nav) as NavHostFragment
        // Waits until the graph sits on the given destination and its newest fragment has a view,
        // then returns that view.
        fun step(destination: Int): View {
            awaitScreen("step ${app.resources.getResourceEntryName(destination)}") {
                nav.navController.currentDestination?.id == destination && nav.childFragmentManager.fragments.lastOrNull()?.view != null
            }
            return nav.childFragmentManager.fragments.last().requireView()
        }
        // Some buttons wrap an inner lbButton; when it is present it takes the click, otherwise
        // the view itself does.
        fun View.tap(id: Int) = findViewById<View>(id).let { it.findViewById<Button>(R.id.lbButton) ?: it }.performClick()

        step(R.id.updateEmailFragment).run {
            findViewById<EditText>(R.id.enter_email_edt_email).setText("ann.new@example.test")
            tap(R.id.enter_email_btn_next)
        }
        step(R.id.confirm_update_email_fragment).run {
            // The code is typed only once the stub holds one sent to the new address, and the last
            // one sent is used.
            awaitScreen("the e-mailed code") { stub.magicCodes("ann.new@example.test").isNotEmpty() }
            findViewById<EditText>(R.id.enter_code_edt_code).setText(stub.magicCodes("ann.new@example.test").last())
            tap(R.id.enter_code_btn_next)
        }

        // Success is the grown-up's e-mail on the stub changing to the new address.
        awaitScreen("the account's new address") { synchronized(stub.state.lock) { stub.state.users.getValue(parentId).email } == "ann.new@example.test" }
    }

    @Test
    fun aKidsMergeRowMergesTheDummyWhoseKeyIsTyped() {
        val (_, kidId) = aFamily("ann.merge@example.test")
        // The stub's dummies endpoint answers with a map whose dummy entry carries a numeric id.
        val dummyId = ((stub.post("dummies", null, emptyMap())["dummy"] as Map<*, *>)["id"] as Number).toInt()
        val host = profile(ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim", "Lee"))
        val list = rows(host)
        val row = (list.adapter as ContactProfileAdapter).items.indexOfFirst { it is ContactProfileItem.MergeDummyItem }
        awaitScreen("the merge row") { list.findViewHolderForAdapterPosition(row) != null }
        // The adapter keeps the row hidden; its text still takes the tap.
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.txtMergeDummy).performClick()

        awaitScreen("the merge screen") {
            host.navController.currentDestination?.id == R.id.mergeDummyFragment && host.childFragmentManager.fragments.lastOrNull()?.view != null
        }
        host.childFragmentManager.fragments.last().requireView().run {
            // The key is typed with a space on each side, so the merge must succeed despite them.
            findViewById<EditText>(R.id.edt_dummy_magic_code).setText(" ${stub.dummyCode(dummyId)} ")
            findViewById<View>(R.id.btn_next).performClick()
        }
        // A merged dummy ends up marked deleted on the stub.
        awaitScreen("the dummy's merge") { synchronized(stub.state.lock) { stub.state.users.getValue(dummyId).deleted } }
        // The success dialog is looked for in the host's parent fragment manager, not among the
        // navigation fragments.
        awaitScreen("the success dialog") { host.parentFragmentManager.fragments.any { it is BottomDialogFragment } }
    }

    @Test
    fun theKeyOfADummyLinkedAlreadyIsMetWithTheAlreadyLinkedDialog() {
        val (_, kidId) = aFamily("ann.linked@example.test")
        val dummyId = ((stub.post("dummies", null, emptyMap())["dummy"] as Map<*, *>)["id"] as Number).toInt()
        // As its link to a family left it.
        synchronized(stub.state.lock) { stub.state.users.getValue(dummyId).role = "kid" }
        // This test opens the merge destination directly with the kid's id, skipping the profile
        // rows.
        val host = open(R.navigation.nav_conv, R.id.mergeDummyFragment, bundleOf("childId" to kidId))
        host.childFragmentManager.fragments.last().requireView().run {
            findViewById<EditText>(R.id.edt_dummy_magic_code).setText(stub.dummyCode(dummyId))
            findViewById<View>(R.id.btn_next).performClick()
        }
        var dialog: BottomDialogFragment? = null
        awaitScreen("the already-linked dialog") { dialog = host.parentFragmentManager.fragments.filterIsInstance<BottomDialogFragment>().firstOrNull(); dialog?.view != null }
        // Only the dialog's title is compared, against the app's already-linked string.
        assertEquals(host.getString(R.string.dummy_account_has_already_been_linked_title), dialog!!.requireView().findViewById<TextView>(R.id.dialog_txt_title).text.toString())
    }

    @Test
    fun aKidsDeleteRowLeadsThroughTheGrownUpsPinToTheDeletion() {
        val (parentId, kidId) = aFamily("ann.delete@example.test")
        // The PIN is set on the stub so that the digits typed below, 2, 4, 6 and 8, match it.
        synchronized(stub.state.lock) { stub.state.users.getValue(parentId).pin = 2468 }
        val host = profile(ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim", "Lee"))
        val list = rows(host)
        val row = (list.adapter as ContactProfileAdapter).items.indexOfFirst { it is ContactProfileItem.DeleteAccountItem }
        awaitScreen("the delete row") { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

        awaitScreen("the deletion screen") {
            host.navController.currentDestination?.id == R.id.profileDeleteFragment && host.childFragmentManager.fragments.lastOrNull()?.view != null
        }
        host.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.profile_delete_next_btn)
            .let { it.findViewById<Button>(R.id.lbButton) ?: it }.performClick()
        // The PIN screen is started for result with this action, then resolved and built by hand
        // like the e-mail screen.
        val pin = awaitStartedForResult(host.requireActivity(), "com.telvero.android.profile.delete.pin.entry.open")
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        assertEquals(ProfileLanleBexActivity::class.java.name, app.packageManager.resolveActivity(pin, 0)!!.activityInfo.name)
        val confirm = Robolectric.buildActivity(ProfileLanleBexActivity::class.java, pin).setup().get()
        val keyboard = confirm.findViewById<PinKeyboard>(R.id.enter_pin_keyboard)
        // Digits go straight into the keyboard's click callback, one per call.
        listOf(2, 4, 6, 8).forEach { keyboard.onKeyClick!!.invoke(it) }
        confirm.findViewById<View>(R.id.delete_account_btn).findViewById<Button>(R.id.lbButton).performClick()

        awaitScreen("the kid's deletion") { synchronized(stub.state.lock) { stub.state.users.getValue(kidId).deleted } }
    }

    @Test
    fun theNameAndBirthdateRowsSaveTheFirstNameAndTheKidsBirthdate() {
        val (parentId, kidId) = aFamily("ann.name@example.test")
        // The years as the birthdate editor lists them: this year first.
        val years = getYearItems().map { it.title.toInt() }
        // The kid starts at index 8 of that list and month 3, which the editor's arguments must
        // repeat.
        synchronized(stub.state.lock) { stub.state.users.getValue(kidId).also { it.birthYear = years[8]; it.birthMonth = 3 } }

        // The grown-up's name row opens the name editor; its first field holds the first name.
        val adult = profile(ContactProfile(ContactProfile.ContactType.ADULT, parentId, null, "Ann", "Lee"))
        val adultRows = rows(adult)
        val nameRow = (adultRows.adapter as ContactProfileAdapter).items.indexOfFirst { it is ContactProfileItem.ChildNameItem }
        AppUnderTest.idleUntil("the name row") { adultRows.findViewHolderForAdapterPosition(nameRow) != null }
        adultRows.findViewHolderForAdapterPosition(nameRow)!!.itemView.performClick()
        AppUnderTest.idleUntil("the name editor") {
            adult.navController.currentDestination?.id == R.id.informationFieldUpdateFragment && adult.childFragmentManager.fragments.lastOrNull()?.view != null
        }
        val editor = adult.childFragmentManager.fragments.last().requireView()
        val fields = editor.findViewById<RecyclerView>(R.id.information_update_view)
        AppUnderTest.idleUntil("the name fields") { fields.findViewHolderForAdapterPosition(1) != null }
        // Position 1 of the editor's list holds the name fields, and its first child is the
        // first-name field.
        val firstField = (fields.findViewHolderForAdapterPosition(1)!!.itemView as ViewGroup).getChildAt(0) as EditText
        assertEquals("Ann", firstField.text.toString())
        firstField.setText("Anna")
        editor.findViewById<View>(R.id.information_update_save_btn).findViewById<Button>(R.id.lbButton).performClick()
        AppUnderTest.idleUntil("the grown-up's new first name") {
            // Both names are compared in lower case: the typed first name is expected as anna, and
            // the untouched last name as lee.
            synchronized(stub.state.lock) { stub.state.users.getValue(parentId).let { it.firstName == "anna" && it.lastName == "lee" } }
        }

        // The kid's birthdate row opens the editor on the kid's date; the picked month and year are saved.
        val kid = profile(ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim", "Lee"))
        val kidRows = rows(kid)
        val birthdayRow = (kidRows.adapter as ContactProfileAdapter).items.indexOfFirst {
            it is ContactProfileItem.TypedProfileItem && it.type == ContactProfileItem.TypedType.BIRTHDAY
        }
        AppUnderTest.idleUntil("the birthdate row") { kidRows.findViewHolderForAdapterPosition(birthdayRow) != null }
        kidRows.findViewHolderForAdapterPosition(birthdayRow)!!.itemView.performClick()
        var birthdate: BirthdateFieldUpdateFragment? = null
        AppUnderTest.idleUntil("the birthdate editor") {
            birthdate = kid.childFragmentManager.fragments.filterIsInstance<BirthdateFieldUpdateFragment>().singleOrNull()
            birthdate?.view != null
        }
        // The editor gets the kid's date; its pickers move on their own as they lay out, so the picks
        // and the save run before they do.
        val date = birthdate!!.requireArguments().getParcelable<BirthdateFieldUpdateArg>("birthdateUpdateType")!!
        assertEquals(years[8] to 3, date.birthYear to date.birthMonth)
        birthdate!!.requireView().run {
            // The year index 9 must save years[9], and the month index 6 must save month 7, so
            // month indices run one below the stored month.
            findViewById<TelveroPicker>(R.id.birthdate_picker_year).onItemSelected!!.invoke(9)
            findViewById<TelveroPicker>(R.id.birthdate_picker_month).onItemSelected!!.invoke(6)
            findViewById<View>(R.id.birthdate_btn_save).findViewById<Button>(R.id.lbButton).performClick()
        }
        AppUnderTest.idleUntil("the kid's new birthdate") {
            synchronized(stub.state.lock) { stub.state.users.getValue(kidId).let { it.birthYear == years[9] && it.birthMonth == 7 } }
        }
    }
}
