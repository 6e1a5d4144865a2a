package ppi.share;

import android.view.View;

import com.telvero.android.domain.games.ppi.model.ShareContact;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Tap on a conversation row of the share sheet (ShareContactAdapter): hands the row's contact to
 * the adapter's onContactClick. Split out of contactus.ClickDispatcher (its kind 8, one-user rows)
 * and app.marketplace.details.MultiClickListener (its kinds 1 and 2, three-or-more and two-user
 * rows), which did the same for each row kind.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final Object onClick;
    public final Object contact;

    public ContactClickListener(Object onClick, Object contact) {
        this.onClick = onClick;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        Function1<ShareContact, Unit> callback = (Function1<ShareContact, Unit>) this.onClick;
        ShareContact payload = (ShareContact) this.contact;
        Intrinsics.checkNotNullParameter(payload, "$payload");
        // The callback may be null; then the click does nothing.
        if (callback != null) {
            callback.invoke(payload);
        }
    }
}
