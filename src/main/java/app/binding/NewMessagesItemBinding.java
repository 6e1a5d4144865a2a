/*
 * Binds chat list rows whose FrameLayout root holds a single TextView: the system-message row as
 * variant 0 and the new-messages divider as variant 1. bind tells the two apart by which child id
 * it finds. The constructor then routes the TextView to the field for that variant and leaves the
 * other field null. getRoot returns the same frame for either variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvero.android.R;

import views.RootViewProvider;
import viewutils.ViewFinder;

public final class NewMessagesItemBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    public final FrameLayout rootFrame;
    public final TextView newMessagesText;
    // The system message's text in item_chat_system (variant 0); null in item_new_messages
    public final TextView chatItemTxtSystemText;

    public NewMessagesItemBinding(FrameLayout frameLayout, TextView textView, int variant) {
        this.variant = variant;
        this.rootFrame = frameLayout;
        // Any variant other than 0 counts as the new-messages layout; for example, 1 sets
        // newMessagesText and leaves the system text null.
        this.newMessagesText = variant == 0 ? null : textView;
        this.chatItemTxtSystemText = variant == 0 ? textView : null;
    }

    /**
     * Binds an inflated item_chat_system row (variant 0) or item_new_messages row (variant 1).
     */
    public static NewMessagesItemBinding bind(View view) {
        // The system-text id is tried first, so a view containing both ids binds as variant 0.
        TextView textView = (TextView) ViewFinder.findChildViewById(R.id.chat_item_txt_system_text, view);
        if (textView != null) {
            return new NewMessagesItemBinding((FrameLayout) view, textView, 0);
        }
        textView = (TextView) ViewFinder.findChildViewById(R.id.txt_new_message, view);
        if (textView != null) {
            return new NewMessagesItemBinding((FrameLayout) view, textView, 1);
        }
        // Reached only when neither id is found; the message names the system-text id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.chat_item_txt_system_text)));
    }

    public static NewMessagesItemBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // Since the row is inflated unattached, it is not added to the RecyclerView here; the
        // parent only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.item_new_messages, recyclerView, false);
        TextView textView = (TextView) ViewFinder.findChildViewById(R.id.txt_new_message, inflate);
        if (textView != null) {
            return new NewMessagesItemBinding((FrameLayout) inflate, textView, 1);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.txt_new_message)));
    }

    public FrameLayout getFrameLayout() {
        switch (this.variant) {
            case 0:
                return this.rootFrame;
            default:
                return this.rootFrame;
        }
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return getFrameLayout();
            default:
                return getFrameLayout();
        }
    }
}
