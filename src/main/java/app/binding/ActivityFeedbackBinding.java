/*
 * Inflates activity_feedback without attaching it, then looks up each view by id once, in the
 * private constructor, so every field is set before inflate returns. The root doubles as the
 * binding's getRoot result. primaryView and secondaryView are filled last and point at the
 * feedback field and send button already found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

/**
 * Binds the feedback screen after a call (activity_feedback): its text, the feedback field, the
 * close button and the send button, which its handlers also reach as primaryView (the field) and
 * secondaryView (the button).
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView feedbackBodyView;
    @NonNull public final View feedbackCloseBtn;
    @NonNull public final EditText enterFeedbackView;
    @NonNull public final LoadingButtonSmall sendFeedbackBtn;
    @NonNull public final EditText primaryView;
    @NonNull public final LoadingButtonSmall secondaryView;

    private ActivityFeedbackBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.feedbackBodyView = rootView.findViewById(R.id.feedback_body_view);
        this.feedbackCloseBtn = rootView.findViewById(R.id.feedback_close_btn);
        this.enterFeedbackView = rootView.findViewById(R.id.enter_feedback_view);
        this.sendFeedbackBtn = rootView.findViewById(R.id.send_feedback_btn);
        // These are the same view objects as enterFeedbackView and sendFeedbackBtn, not copies.
        // Setting text or state through one name shows through the other.
        this.primaryView = enterFeedbackView;
        this.secondaryView = sendFeedbackBtn;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching later lets the root's layout parameters be built against
        // that parent. The view is added only when the caller asks.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast requires the layout's root to be a LinearLayout, or it throws
        // ClassCastException.
        return new ActivityFeedbackBinding((LinearLayout) root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
