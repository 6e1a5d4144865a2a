/*
 * Holds the message input row: a ConstraintLayout root with left and right icons, a send button,
 * the text field and one further view. The constructor sets every field once and getRoot returns
 * the root layout, so nothing here depends on a variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvero.android.conversations.widgets.SendButton;
import com.telvero.android.ui_components.widgets.TelveroEditText;

import views.RootViewProvider;

public final class ComposerInputBinding implements RootViewProvider {
    public final ImageView leftIcon;
    public final SendButton sendButton;
    public final TelveroEditText messageInput;
    public final View extraView;
    public final ConstraintLayout rootLayout;
    public final ImageView rightIcon;

    public ComposerInputBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, SendButton sendButton, TelveroEditText telveroEditText, View view) {
        this.rootLayout = constraintLayout;
        this.leftIcon = imageView;
        this.rightIcon = imageView2;
        this.sendButton = sendButton;
        this.messageInput = telveroEditText;
        this.extraView = view;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
