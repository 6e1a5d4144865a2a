/*
 * Ties the send feedback screen's views to fields. inflate builds fragment_send_feedback, and the
 * private constructor looks up each view by id under the LinearLayout root, so inflate is the only
 * entry point. The message field is typed as EditText and the send button as LoadingButton, so
 * callers use them without casting.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of fragment_send_feedback: back button, headline, info text, message field and
 * the send button.
 */
public final class FragmentSendFeedbackBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView sendFeedbackBtnBack;
    public final TextView sendFeedbackTxtHeadline;
    public final TextView sendFeedbackTxtInfo;
    public final EditText sendFeedbackEdtBody;
    public final LoadingButton sendFeedbackBtnSend;

    /**
     * Each view is found by searching the whole tree under the root and is stored without a check.
     */
    private FragmentSendFeedbackBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.sendFeedbackBtnBack = rootView.findViewById(R.id.send_feedback_btn_back);
        this.sendFeedbackTxtHeadline = rootView.findViewById(R.id.send_feedback_txt_headline);
        this.sendFeedbackTxtInfo = rootView.findViewById(R.id.send_feedback_txt_info);
        this.sendFeedbackEdtBody = rootView.findViewById(R.id.send_feedback_edt_body);
        this.sendFeedbackBtnSend = rootView.findViewById(R.id.send_feedback_btn_send);
    }

    public static FragmentSendFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching; the view is added only on request, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_send_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new FragmentSendFeedbackBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
