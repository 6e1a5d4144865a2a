package links

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.textlinks.LinkBuilder

/**
 * Turns every occurrence of each link's text in this view's text into a tappable span that calls
 * the link's click listener; the rest of the text stays as it is.
 */
fun TextView.linkify(vararg links: LinkBuilder) {
    val spannable = SpannableString(text)
    for (link in links) {
        var start = spannable.indexOf(link.text)
        while (start >= 0 && link.text.isNotEmpty()) {
            spannable.setSpan(LinkSpan(link), start, start + link.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = spannable.indexOf(link.text, start + link.text.length)
        }
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}

/** One link's span: reports the link's text on a tap, underlined as the link asks. */
private class LinkSpan(private val link: LinkBuilder) : ClickableSpan() {
    override fun onClick(widget: View) {
        link.clickListener?.onClick(link.text)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = link.underlined
    }
}
