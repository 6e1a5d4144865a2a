/*
 * Long-click handler for text chat items. It passes the item, the pressed view's attributes from
 * AppHelpers.viewAttributes, and false to an optional three-argument callback. It returns that
 * callback's Boolean as the handled flag. Both kind branches behave the same, and without a
 * callback the press is reported as unhandled.
 */
package chat.holders;

import app.helpers.AppHelpers;

import android.view.View;


import com.telvero.android.domain.messaging.model.ChatItem;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class TextItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Function3 listener;
    public final ChatItem.Text item;

    public TextItemLongClickListener(Function3 listener, ChatItem.Text text, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.item = text;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        boolean handledByListener;
        boolean handled = false;
        switch (this.kind) {
            case 0:
                Function3 textListener = this.listener;
                ChatItem.Text text = this.item;
                // A null text item throws here, before the callback is looked at.
                Intrinsics.checkNotNullParameter(text, "$item");
                if (textListener != null) {
                    // A null pressed view throws before any attributes are read.
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // Unboxing the callback's result means a null Boolean throws
                    // NullPointerException.
                    handledByListener = ((Boolean) textListener.invoke(text, AppHelpers.viewAttributes(view), Boolean.FALSE)).booleanValue();
                } else {
                    handledByListener = false;
                }
                return handledByListener;
            default:
                Function3 plainTextListener = this.listener;
                ChatItem.Text plainText = this.item;
                int textViewType = ChatTextViewHolder.PlainTextViewHolder.VIEW_TYPE_TEXT;
                Intrinsics.checkNotNullParameter(plainText, "$item");
                if (plainTextListener != null) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    handled = ((Boolean) plainTextListener.invoke(plainText, AppHelpers.viewAttributes(view), Boolean.FALSE)).booleanValue();
                }
                return handled;
        }
    }
}
