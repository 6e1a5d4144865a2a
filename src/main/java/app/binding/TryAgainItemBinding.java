/*
 * Binds the retry row of a chat list, a layout whose one bound child is a MaterialButton. inflate
 * inflates it against the parent, adds it when asked and calls bind. bind finds the button by id,
 * throws when it is absent, and keeps the button with the uncast root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_chat_try_again.xml, the chat row with the button that retries loading.
 */
public final class TryAgainItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    /**
     * The only child reached through this binding.
     */
    @NonNull public final MaterialButton chatItemBtnTryAgain;

    public TryAgainItemBinding(@NonNull View rootView, @NonNull MaterialButton chatItemBtnTryAgain) {
        this.rootView = rootView;
        this.chatItemBtnTryAgain = chatItemBtnTryAgain;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TryAgainItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_try_again, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it without
        // a check.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static TryAgainItemBinding bind(@NonNull View view) {
        // A view with this id that is not a MaterialButton fails the cast with ClassCastException
        // before the null check.
        MaterialButton chatItemBtnTryAgain = (MaterialButton) ViewLookup.findChildViewById(R.id.chat_item_btn_try_again, view);
        if (chatItemBtnTryAgain == null) throw missing(view, R.id.chat_item_btn_try_again);
        // The root is stored as given, so any layout root type is accepted.
        return new TryAgainItemBinding((View) view, chatItemBtnTryAgain);
    }

    private static NullPointerException missing(View view, int id) {
        // The message ends with the package:type/entry name from getResourceName.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
