/*
 * One dialog click listener class serves three dialog buttons. It picks its behaviour by the
 * action code given at construction and casts the shared target object to the type that code
 * expects. Code 0 opens the app's store listing from a MediaCaptureFragment. Code 1 confirms a
 * PodcastActivity dialog through its view model. Every other code runs a no-argument Kotlin
 * function.
 */
package app.media.review;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telvero.android.conversations.media_capture.MediaCaptureFragment;
import com.telvero.android.podcast.PodcastActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. The target must be of the matching type, since a mismatched
     * pair fails with ClassCastException on the first click.
     */
    public final int action;

    public DialogClickListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.action) {
            case 0:
                final MediaCaptureFragment fragment = (MediaCaptureFragment)this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Open the store page, falling back to the web page when no store app is installed
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.telvero.android"));
                    // The flag value is added to the store intent only; the web fallback below is
                    // started without it.
                    intent.addFlags(1208483840);
                    fragment.startActivity(intent);
                }
                catch (ActivityNotFoundException ex) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.telvero.android")));
                }
                return;
            case 1:
                final PodcastActivity podcastActivity = (PodcastActivity)this.target;
                Intrinsics.checkNotNullParameter(podcastActivity, "this$0");
                podcastActivity.getViewModel().onDialogConfirmed();
                return;
            default:
                final Function0 function0 = (Function0)this.target;
                Intrinsics.checkNotNullParameter(function0, "$onNeutralButtonPress");
                function0.invoke();
                return;
        }
    }

    /**
     * Untyped so that one field can hold a fragment, an activity or a function. Its runtime type
     * is checked only by the casts in onClick.
     */
    public final Object target;
}
