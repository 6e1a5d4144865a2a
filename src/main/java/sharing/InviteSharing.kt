package sharing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.telvero.android.R
import invitation.InviteData

/**
 * Hands an invitation to the user's mail or messaging app: the message carries the invitation
 * link and, when there is one, the contact code to enter.
 */
fun sendByEmail(activity: Activity, invite: InviteData) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.invitation_share_subject))
        .putExtra(Intent.EXTRA_TEXT, inviteText(activity, invite))
    activity.startActivity(intent)
}

/** As [sendByEmail], in a text message. */
fun sendByText(activity: Activity, invite: InviteData) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
        .putExtra("sms_body", inviteText(activity, invite))
    activity.startActivity(intent)
}

private fun inviteText(activity: Activity, invite: InviteData): String =
    invite.code?.let { activity.getString(R.string.invitation_share_body_with_code, it, invite.url) }
        ?: activity.getString(R.string.invitation_share_body, invite.url)
