/*
 * Long-click handler shared by three publication item kinds, where type chooses how the stored
 * item is cast: 0 for audio, 1 for GIF and any other value for text. Each branch passes the item
 * and AppHelpers.viewAttributes of the pressed view to the optional callback. It then returns the
 * callback's Boolean result as the long-click outcome.
 */
package app.publication.listeners;

import app.helpers.AppHelpers;
import android.view.View;


import com.telvero.android.domain.companions.model.PublicationItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {

    /**
     * Must match the item's actual subtype, otherwise the cast in onLongClick throws
     * ClassCastException.
     */
    public final int type;

    /**
     * May be null. The item may not, since each branch checks it before use.
     */
    public final Function2 callback;

    public final PublicationItem item;

    public ItemLongClickListener(Function2 callback, PublicationItem item, int type) {
        this.type = type;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                Function2 audioCallback = this.callback;
                PublicationItem.Audio audio = (PublicationItem.Audio) this.item;
                Intrinsics.checkNotNullParameter(audio, "$item");
                if (audioCallback != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // The callback's Boolean decides whether Android treats the long click as
                    // consumed.
                    return ((Boolean) audioCallback.invoke(audio, AppHelpers.viewAttributes(view))).booleanValue();
                }
                // With no callback the method returns false, so the long click is reported as not
                // consumed.
                return false;
            case 1:
                Function2 gifCallback = this.callback;
                PublicationItem.Gif gif = (PublicationItem.Gif) this.item;
                Intrinsics.checkNotNullParameter(gif, "$item");
                if (gifCallback != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    return ((Boolean) gifCallback.invoke(gif, AppHelpers.viewAttributes(view))).booleanValue();
                }
                return false;
            default:
                Function2 textCallback = this.callback;
                PublicationItem.Text text = (PublicationItem.Text) this.item;
                Intrinsics.checkNotNullParameter(text, "$item");
                if (textCallback != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    return ((Boolean) textCallback.invoke(text, AppHelpers.viewAttributes(view))).booleanValue();
                }
                return false;
        }
    }
}
