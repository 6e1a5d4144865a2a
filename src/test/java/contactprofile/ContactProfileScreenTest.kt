package contactprofile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.companion.AppTest
import app.companion.AppUnderTest.open
import app.companion.AppUnderTest.signIn
import app.dialogs.AddPhotoBottomSheet
import app.signin.awaitScreen
import com.telvero.android.R
import com.telvero.android.TelveroApp
import com.telvero.android.conversations.profile.ContactProfileFragment
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.navigation.ContactProfile
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A profile as home opens it for a grown-up (TelveroApp's modules, nav_conv's
 * contactProfileFragment) against the backend stand-in: a kid's permission rows reach the server,
 * and the grown-up's own photo, taken and cropped, becomes the account's picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TelveroApp::class)
class ContactProfileScreenTest : AppTest() {

    /** A grown-up (with the e-mail every grown-up's account has) and a kid; the grown-up signed in. */
    private fun aFamily(email: String): Pair<Int, Int> {
        val (token, ids) = synchronized(stub.state.lock) {
            val parent = stub.state.newUser("adult", null).also { it.firstName = "Ann"; it.lastName = "Lee"; it.email = email }
            val kid = stub.state.newUser("kid", parent.familyId).also { it.firstName = "Kim"; it.lastName = "Lee"; it.showTyping = true }
            stub.state.newToken(parent.id) to (parent.id to kid.id)
        }
        signIn(token, AuthToken.Type.ADULT)
        return ids
    }

    private fun profile(profile: ContactProfile): NavHostFragment =
        open(R.navigation.nav_conv, R.id.contactProfileFragment, Bundle().apply { putParcelable("profileArgument", profile) })

    /** The profile's list once its rows stand, laid out tall enough for every row. */
    private fun rows(host: NavHostFragment): RecyclerView {
        val list = host.childFragmentManager.fragments.filterIsInstance<ContactProfileFragment>().single().requireView().findViewById<RecyclerView>(R.id.list)
        awaitScreen("the profile's rows") { (list.adapter as ContactProfileAdapter).items.isNotEmpty() }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return list
    }

    @Test
    fun turningOffAKidsTypingRowReachesTheServer() {
        val (_, kidId) = aFamily("ann.typing@example.test")
        val list = rows(profile(ContactProfile(ContactProfile.ContactType.KID, kidId, null, "Kim", "Lee")))
        val typing = (list.adapter as ContactProfileAdapter).items.indexOfFirst {
            it is ContactProfileItem.ChildActionItem && it.childActionType == ContactProfileItem.ChildActionType.TYPING_INDICATOR
        }
        awaitScreen("the typing row") { list.findViewHolderForAdapterPosition(typing) != null }
        list.findViewHolderForAdapterPosition(typing)!!.itemView.findViewById<SwitchCompat>(R.id.permission_field_value).performClick()

        awaitScreen("the kid's typing setting") { synchronized(stub.state.lock) { !stub.state.users.getValue(kidId).showTyping } }
    }

    @Test
    fun aTakenAndCroppedPhotoBecomesTheGrownUpsPicture() {
        val (parentId, _) = aFamily("ann.photo@example.test")
        val app = ApplicationProvider.getApplicationContext<TelveroApp>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = profile(ContactProfile(ContactProfile.ContactType.ADULT, parentId, null, "Ann", "Lee"))
        val activity = host.requireActivity()
        val list = rows(host)
        awaitScreen("the photo row") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_photo_avatar).performClick()

        var sheet: AddPhotoBottomSheet? = null
        awaitScreen("the photo sheet") { sheet = host.childFragmentManager.fragments.filterIsInstance<AddPhotoBottomSheet>().firstOrNull(); sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.sheet_add_photo_btn_take).performClick()

        val shadow = shadowOf(activity)
        fun startedForResult(action: String): Intent {
            var next: Intent? = null
            awaitScreen(action) { next = generateSequence { shadow.nextStartedActivityForResult?.intent }.firstOrNull { it.action == action }; next != null }
            return next!!
        }
        // The camera and crop screens answer as they do (see media/TakePhotoAndCropTest): with the file they saved.
        val photo = File(app.cacheDir, "profile.png")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadow.receiveResult(startedForResult("com.telvero.android.takephoto.open"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = startedForResult("com.telvero.android.cropphoto.open")
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra<Uri>("extra-photo-uri"))
        shadow.receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        awaitScreen("the grown-up's new picture") { synchronized(stub.state.lock) { stub.state.users.getValue(parentId).pictureId } != null }
    }
}
