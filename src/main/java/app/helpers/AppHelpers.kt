package app.helpers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.marketplace.item.Command
import app.util2.AppUtils
import chat.ChatItemViewAttributes
import com.telvero.android.domain.marketplace.model.Pricing
import com.telvero.android.domain.marketplace.model.PricingCategory
import com.telvero.android.domain.marketplace.model.PricingType
import com.telvero.android.navigation.CompanionArgs
import com.telvero.android.navigation.RequestCurrencyArgs
import com.telvero.android.navigation.TransferCurrencyArgs
import java.io.File
import java.util.Locale
import kotlin.math.abs

/**
 * The app's small shared helpers: intents to its screens, names and initials, tints, magic-code
 * and text formats, waveform math, file checks and the Authorization value.
 */
object AppHelpers {

    private const val HOME_ACTIVITY = "com.telvero.android.conversations.ConversationsActivity"
    private const val WALLET_ACTIVITY = "com.telvero.android.wallet.main.adult.WalletActivity"
    private const val SIGNUP_CHILD_ACTIVITY = "com.telvero.android.signup.SignupChildActivity"
    private const val PODCAST_SERVICE = "com.telvero.android.podcast.service.DaltaRioService"

    /** Quietest level drawn by the waveforms, in dB. */
    private const val MIN_DECIBELS = 60.0

    /** The implicit intent for [action], kept inside this app. */
    @JvmStatic
    fun packageIntent(context: Context, action: String): Intent = Intent(action).setPackage(context.packageName)

    /** The home screen, optionally opening a chat, a contact invitation, a source's flow or a followed companion. */
    @JvmStatic
    @JvmOverloads
    fun homeIntent(
        context: Context,
        selectedUserIdForChat: Int? = null,
        contactSendingInvitationRequest: String? = null,
        navigationSource: String? = null,
        followedCompanion: CompanionArgs? = null,
    ): Intent = Intent().setClassName(context.packageName, HOME_ACTIVITY).apply {
        selectedUserIdForChat?.let { putExtra("extra-selected-user-id-for-chat", it) }
        contactSendingInvitationRequest?.let { putExtra("extra-contact-sending-invitation-request", it) }
        navigationSource?.let { putExtra("navigation-source-extra", it) }
        followedCompanion?.let { putExtra("extra_marketplace_view_followed_companion", it) }
    }

    /**
     * The sign-up screen, carrying a contact invitation, or a co-parent invitation's code and the
     * invitee's first name (SignupActivity reads these three extras; with code and name it runs the
     * co-parent's sign-up).
     */
    @JvmStatic
    @JvmOverloads
    fun signUpIntent(
        context: Context,
        contactSendingInvitationRequest: String? = null,
        inviteCode: String? = null,
        inviteeName: String? = null,
    ): Intent = packageIntent(context, "com.telvero.android.signup.open").apply {
        contactSendingInvitationRequest?.let { putExtra("extra-contact-sending-invitation-request", it) }
        inviteCode?.let { putExtra("extra-veldelix-invitation-code", it) }
        inviteeName?.let { putExtra("extra-signup-veldelix-first-name", it) }
    }

    /** The wallet, opened on the graph [navigationSource] names (purchase, request or transfer currency). */
    @JvmStatic
    @JvmOverloads
    fun walletIntent(
        context: Context,
        navigationSource: String? = null,
        requestCurrencyArgs: RequestCurrencyArgs? = null,
        transferCurrencyArgs: TransferCurrencyArgs? = null,
    ): Intent = Intent().setClassName(context.packageName, WALLET_ACTIVITY).apply {
        navigationSource?.let { putExtra("navigation-source-extra", it) }
        requestCurrencyArgs?.let { putExtra("extra_wallet_request_currency_args", it) }
        transferCurrencyArgs?.let { putExtra("extra_wallet_transfer_currency_args", it) }
    }

    /** The child sign-up screen for a child's names, recording where the consent came from. */
    @JvmStatic
    fun addChildIntent(context: Context, firstName: String, lastName: String, consentSource: String): Intent =
        Intent().setClassName(context.packageName, SIGNUP_CHILD_ACTIVITY)
            .putExtra("extra-signup-child-first-name", firstName)
            .putExtra("extra-signup-child-last-name", lastName)
            .putExtra("extra-signup-consent-source", consentSource)

    /** This app's page in the system settings. */
    @JvmStatic
    fun appSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    /** Opens the mail app on a message to [email]. */
    @JvmStatic
    @JvmOverloads
    fun sendEmail(activity: Activity, email: String, subject: String? = null) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        subject?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        activity.startActivity(intent)
    }

    /** Tells the open screens that companion [companionId] was followed or, with [unfollowed], left. */
    @JvmStatic
    fun notifyCompanionFollowChanged(context: Context, companionId: String, unfollowed: Boolean) {
        context.sendBroadcast(
            packageIntent(context, "new-companion-followed-broadcast")
                .putExtra("extra-companion-id", companionId)
                .putExtra("extra-companion-unfollowed", unfollowed)
        )
    }

    /** Stops the floating podcast player, so that it doesn't play over other media or another account. */
    @JvmStatic
    fun stopPodcastPlayer(context: Context) {
        context.stopService(Intent().setClassName(context.packageName, PODCAST_SERVICE))
    }

    /**
     * The permissions video calls need, in the order PermissionsActivity reads them: camera,
     * microphone, then phone state (Android 12 and later) and notifications (Android 13 and later).
     */
    @JvmStatic
    fun requiredPermissions(): Array<String> = listOfNotNull(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.S },
        Manifest.permission.POST_NOTIFICATIONS.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU },
    ).toTypedArray()

    /** Opens the wallet for the account type: a kid's on its home, a grown-up's on buying currency. */
    @JvmStatic
    fun openWallet(fragment: Fragment, isKid: Boolean) {
        fragment.startActivity(walletIntent(fragment.requireContext(), if (isKid) null else "walletPurchaseCurrency"))
    }

    /** The fragment (usually a parent) that implements the callback type the caller needs. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> callbackOf(fragment: Fragment): T = fragment as T

    /** The CDN address of an asset path, as AppUtils.toCdnUrl. */
    @JvmStatic
    fun assetUrl(path: String?): String? = AppUtils.toCdnUrl(path)

    /** Up to two upper-case initials of a person's names. */
    @JvmStatic
    fun initials(firstName: String?, lastName: String?): String =
        listOfNotNull(firstName, lastName).mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }.joinToString("")

    /** The nickname when there is one, else first and last name. */
    @JvmStatic
    fun displayName(nickname: String?, firstName: String?, lastName: String?): String =
        nickname?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    /** Names joined by ", " with [lastSeparator] (e.g. " and ") before the last one. */
    @JvmStatic
    @JvmOverloads
    fun joinNames(names: List<String>, lastSeparator: String? = null): String =
        if (names.size < 2 || lastSeparator == null) names.joinToString(", ")
        else names.dropLast(1).joinToString(", ") + lastSeparator + names.last()

    /** Tints a text's color. */
    @JvmStatic
    fun tintText(view: TextView, color: Int) = view.setTextColor(color)

    /** Tints an image. */
    @JvmStatic
    fun tintImage(view: ImageView, color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }

    /** Tints a view's background. */
    @JvmStatic
    fun tintBackground(view: View, color: Int) {
        view.backgroundTintList = ColorStateList.valueOf(color)
    }

    /** Shows [view], or with [gone] removes it from the layout. */
    @JvmStatic
    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** Where [view] stands on screen and how tall it is, for popups anchored to a chat item. */
    @JvmStatic
    fun viewAttributes(view: View): ChatItemViewAttributes {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return ChatItemViewAttributes(location[0], location[1], view.height)
    }

    /**
     * What a completed purchase shows: Seek with the new [balance] when coins were paid, Pause for
     * a club item got for free, Play for a free item.
     */
    @JvmStatic
    fun purchasedCommand(pricing: Pricing?, finalPrice: Int?, balance: Int?): Command = when {
        pricing?.type == PricingType.PAID && (finalPrice ?: 0) > 0 -> Command.Seek(balance ?: 0)
        pricing?.category == PricingCategory.PREMIUM -> Command.Pause
        else -> Command.Play
    }

    /** A typed code, name or link as it is sent: without surrounding blanks. */
    @JvmStatic
    fun prepareCode(code: String): String = code.trim()

    /** The magic code of an id or of a link ending in it. */
    @JvmStatic
    fun magicCodeOf(idOrLink: String): String = idOrLink.trim().substringBefore('?').trimEnd('/').substringAfterLast('/')

    /** The value of the Authorization header for [token]; empty without a token. */
    @JvmStatic
    fun authorizationValue(token: String?): String = if (token.isNullOrBlank()) "" else "Bearer $token"

    /** Minutes and seconds of [millis], e.g. 0:07. */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = (millis.coerceAtLeast(0) + 500) / 1000
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }

    /** The Base64 payload of a data URI (text after "base64,"); other text stays as it is. */
    @JvmStatic
    fun base64Payload(value: String): String = value.substringAfter("base64,", value)

    /** Fails when [file] would land outside [directory] (a zip entry like "../x"). */
    @JvmStatic
    fun ensureInside(file: File, directory: String) {
        val root = File(directory).canonicalPath
        if (!file.canonicalPath.startsWith(root + File.separator) && file.canonicalPath != root) {
            throw SecurityException("Zip entry outside the target directory: ${file.name}")
        }
    }

    /** Whether the disk that holds [file] (or the app's files) has room for [length] bytes. */
    @JvmStatic
    fun hasFreeSpace(file: File, context: Context, length: Long): Boolean {
        val dir = generateSequence(file) { it.parentFile }.firstOrNull { it.exists() } ?: context.filesDir
        return dir.usableSpace > length
    }

    /** A level in dB (0 loudest) as a fraction of the drawn range: 0 for 0 dB, -1 for silence. */
    @JvmStatic
    fun decibelFraction(decibels: Int): Double = -(abs(decibels.toDouble()).coerceAtMost(MIN_DECIBELS) / MIN_DECIBELS)

    /** [levels] averaged into at most [count] buckets. */
    @JvmStatic
    fun resampleLevels(count: Int, levels: List<Int>): List<Int> {
        if (count <= 0 || levels.size <= count) return levels
        return (0 until count).map { bucket ->
            val from = bucket * levels.size / count
            val to = maxOf(from + 1, (bucket + 1) * levels.size / count)
            levels.subList(from, to).average().toInt()
        }
    }

    /** [levels] as exactly [count] pillars, padded with silence. */
    @JvmStatic
    fun pillarLevels(count: Int, levels: List<Int>): ArrayList<Int> =
        ArrayList(levels.take(count) + List(maxOf(0, count - levels.size)) { -MIN_DECIBELS.toInt() })
}
