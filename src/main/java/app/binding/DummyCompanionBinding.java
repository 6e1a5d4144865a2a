/*
 * Ties the dummy companion screen's views to fields in one step. inflate builds
 * fragment_dummy_companion, and the private constructor looks up each view by id under the
 * RelativeLayout root. There is no bind method, so a binding can only come from inflate. The
 * fields are public and final, so callers read them directly but cannot swap a view after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telvero.android.R;
import com.telvero.android.conversations.dummy.DummyComposerView;

/**
 * View binding of fragment_dummy_companion: the dummy account's companion screen with its header,
 * publication list, new-messages and scorecard buttons, retry and loading views and the media tray.
 */
public final class DummyCompanionBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout dummyChatHeader;
    public final ImageView dummyBtnBack;
    public final TextView dummyTxtTitle;
    public final ImageView btnMenuOptions;
    public final RecyclerView dummyCompanionRv;
    public final ImageView imgNewMessages;
    public final FloatingActionButton dummyFabScorecard;
    public final Button btnTryAgain;
    public final ProgressBar pbLoading;
    public final DummyComposerView mediaTray;

    /**
     * Each lookup searches the whole tree under the root, so a view nested inside the header or
     * the tray is found as readily as a direct child; results are stored without checks.
     */
    private DummyCompanionBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        this.dummyChatHeader = rootView.findViewById(R.id.dummy_chat_header);
        this.dummyBtnBack = rootView.findViewById(R.id.dummy_btn_back);
        this.dummyTxtTitle = rootView.findViewById(R.id.dummy_txt_title);
        this.btnMenuOptions = rootView.findViewById(R.id.btn_menu_options);
        this.dummyCompanionRv = rootView.findViewById(R.id.dummy_companion_rv);
        this.imgNewMessages = rootView.findViewById(R.id.img_new_messages);
        this.dummyFabScorecard = rootView.findViewById(R.id.dummy_fab_scorecard);
        this.btnTryAgain = rootView.findViewById(R.id.btn_try_again);
        this.pbLoading = rootView.findViewById(R.id.pb_loading);
        this.mediaTray = rootView.findViewById(R.id.media_tray);
    }

    public static DummyCompanionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only; the view is added below when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dummy_companion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
        return new DummyCompanionBinding((RelativeLayout) root);
    }

    /**
     * Declared as View even though the field is a RelativeLayout, so callers that need the layout
     * type read rootView instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
