/*
 * Holds direct references to the views of the companion screen layout so callers reach them
 * without repeated lookups. Either inflate overload creates the view tree and hands its root to
 * bind, which finds each of the nine child views by id, stops at the first one missing, and passes
 * them with the root to the private constructor. After that the instance never changes: getRoot
 * returns the RelativeLayout the tree was built from, and every public field stays fixed for the
 * binding's life.
 */
package databinding;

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

/**
 * Binding for R.layout.fragment_companion, written by hand: just the views its callers use.
 */
public final class FragmentCompanionBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LinearLayout companionHeader;
    public final ImageView btnBack;
    public final TextView companionTitle;
    public final ImageView btnMenuOptions;
    public final RecyclerView companionRv;
    public final ImageView imgNewMessages;
    public final FloatingActionButton fabScorecard;
    public final Button btnTryAgain;
    public final ProgressBar pbLoading;

    /**
     * Private, so bind is the only way to build one; by then each view it receives has already
     * been checked for null.
     */
    private FragmentCompanionBinding(RelativeLayout rootView, LinearLayout companionHeader, ImageView btnBack, TextView companionTitle, ImageView btnMenuOptions, RecyclerView companionRv, ImageView imgNewMessages, FloatingActionButton fabScorecard, Button btnTryAgain, ProgressBar pbLoading) {
        this.rootView = rootView;
        this.companionHeader = companionHeader;
        this.btnBack = btnBack;
        this.companionTitle = companionTitle;
        this.btnMenuOptions = btnMenuOptions;
        this.companionRv = companionRv;
        this.imgNewMessages = imgNewMessages;
        this.fabScorecard = fabScorecard;
        this.btnTryAgain = btnTryAgain;
        this.pbLoading = pbLoading;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentCompanionBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout attributes take effect only once some container adds it.
        return inflate(inflater, null, false);
    }

    public static FragmentCompanionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the layout params match its type, while false keeps inflate
        // returning the layout's own root instead of the parent, which bind then casts to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.fragment_companion, parent, false);
        // Attaching is done here rather than by the inflater; parent must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static FragmentCompanionBinding bind(View rootView) {
        // Each lookup is checked before the next one runs, so when several ids are absent the
        // exception names only the first in this order: a layout lacking both btn_back and
        // pb_loading reports btn_back.
        LinearLayout companionHeader = rootView.findViewById(R.id.companion_header);
        if (companionHeader == null) throw new NullPointerException("Missing required view with ID: companion_header");
        ImageView btnBack = rootView.findViewById(R.id.btn_back);
        if (btnBack == null) throw new NullPointerException("Missing required view with ID: btn_back");
        TextView companionTitle = rootView.findViewById(R.id.companion_title);
        if (companionTitle == null) throw new NullPointerException("Missing required view with ID: companion_title");
        ImageView btnMenuOptions = rootView.findViewById(R.id.btn_menu_options);
        if (btnMenuOptions == null) throw new NullPointerException("Missing required view with ID: btn_menu_options");
        RecyclerView companionRv = rootView.findViewById(R.id.companion_rv);
        if (companionRv == null) throw new NullPointerException("Missing required view with ID: companion_rv");
        ImageView imgNewMessages = rootView.findViewById(R.id.img_new_messages);
        if (imgNewMessages == null) throw new NullPointerException("Missing required view with ID: img_new_messages");
        FloatingActionButton fabScorecard = rootView.findViewById(R.id.fab_scorecard);
        if (fabScorecard == null) throw new NullPointerException("Missing required view with ID: fab_scorecard");
        Button btnTryAgain = rootView.findViewById(R.id.btn_try_again);
        if (btnTryAgain == null) throw new NullPointerException("Missing required view with ID: btn_try_again");
        ProgressBar pbLoading = rootView.findViewById(R.id.pb_loading);
        if (pbLoading == null) throw new NullPointerException("Missing required view with ID: pb_loading");
        // The cast throws ClassCastException if the layout's root is not a RelativeLayout; the
        // children's types were already checked by the typed assignments above.
        return new FragmentCompanionBinding((RelativeLayout) rootView, companionHeader, btnBack, companionTitle, btnMenuOptions, companionRv, imgNewMessages, fabScorecard, btnTryAgain, pbLoading);
    }
}
