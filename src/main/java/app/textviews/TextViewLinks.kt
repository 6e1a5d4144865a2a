package app.textviews

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.textlinks.LinkBuilder

/**
 * Turns every occurrence of each link's text in this view's text into a clickable span and lets
 * the view pass taps to the spans.
 */
fun TextView.applyLinks(vararg links: LinkBuilder) {
    val spannable = SpannableString(text)
    for (link in links) {
        if (link.text.isEmpty()) continue
        var start = spannable.indexOf(link.text)
        while (start >= 0) {
            spannable.setSpan(LinkSpan(link), start, start + link.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = spannable.indexOf(link.text, start + link.text.length)
        }
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/** [applyLinks] called with the text view as first argument. */
@JvmName("applyLinksTo")
fun applyLinks(textView: TextView, vararg links: LinkBuilder) = textView.applyLinks(*links)

private class LinkSpan(private val link: LinkBuilder) : ClickableSpan() {
    override fun onClick(widget: View) {
        link.clickListener?.onClick(link.text)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = link.underlined
    }
}
