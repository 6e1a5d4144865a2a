/*
 * Binds two layouts that share one field set. Variant 0 is a ConstraintLayout row with an avatar,
 * two loading buttons, two images and three texts; variant 1 is the share dialog sheet built by
 * bind. Each constructor fixes its variant and assigns its widgets into the common fields, so a
 * field such as listView or progressBar holds a different widget type in each variant. getRoot
 * returns rootLayout whatever the variant.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

import views.RootViewProvider;

public final class ListItemBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    public final View actionButton;
    public final TextView footerText;
    public final ImageView imageView;
    public final View progressBar;
    public final ConstraintLayout rootLayout;
    public final View secondaryButton;
    /**
     * Typed ViewGroup so it can hold either the Avatar of variant 0 or the RecyclerView of variant
     * 1.
     */
    public final ViewGroup listView;
    public final TextView subtitleText;
    public final TextView titleText;

    public ListItemBinding(ConstraintLayout constraintLayout, Avatar avatar, LoadingButtonSmall loadingButtonSmall, LoadingButtonSmall loadingButtonSmall2, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 0;
        this.rootLayout = constraintLayout;
        // The avatar lands in listView and the first loading button in progressBar, so in variant
        // 0 these field names do not match what they hold.
        this.listView = avatar;
        this.progressBar = loadingButtonSmall;
        this.actionButton = loadingButtonSmall2;
        this.imageView = imageView;
        this.secondaryButton = imageView2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.footerText = textView3;
    }

    /**
     * Parameter order differs from field declaration order; the assignments below map each
     * argument to its slot, for example the try-again Button to secondaryButton.
     */
    public ListItemBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, ProgressBar progressBar, TextView textView, TextView textView2, AppCompatButton appCompatButton, ImageView imageView, Button button, TextView textView3) {
        this.variant = 1;
        this.rootLayout = constraintLayout;
        this.listView = recyclerView;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.actionButton = appCompatButton;
        this.imageView = imageView;
        this.secondaryButton = button;
        this.footerText = textView3;
    }

    /**
     * Binds fragment_share_dialog as variant 1: contact list, progress, empty-state title and
     * body, share button, close icon, try-again button and the sheet's title as footerText.
     */
    public static ListItemBinding bind(View view) {
        // These lookups call findViewById directly without null checks, so an absent id leaves a
        // null field instead of the exception the other bind methods throw.
        RecyclerView contactList = view.findViewById(R.id.contact_list);
        ProgressBar progress = view.findViewById(R.id.contact_progress_bar);
        TextView emptyTitle = view.findViewById(R.id.player_share_no_contact_title);
        TextView emptyBody = view.findViewById(R.id.player_share_no_contact_body);
        AppCompatButton shareButton = view.findViewById(R.id.share_btn);
        ImageView closeButton = view.findViewById(R.id.share_btn_close);
        Button tryAgainButton = view.findViewById(R.id.share_btn_try_again);
        TextView shareTitle = view.findViewById(R.id.share_title);
        // The passed view must itself be the ConstraintLayout root, or this cast throws
        // ClassCastException.
        return new ListItemBinding((ConstraintLayout) view, contactList, progress, emptyTitle, emptyBody, shareButton, closeButton, tryAgainButton, shareTitle);
    }

    @Override
    public View getRoot() {
        ConstraintLayout constraintLayout;
        ConstraintLayout constraintLayout2;
        // Both outer branches and their inner switches return rootLayout, so the result is the
        // same for every variant value.
        switch (this.variant) {
            case 0:
                switch (this.variant) {
                    case 0:
                        constraintLayout2 = this.rootLayout;
                        break;
                    default:
                        constraintLayout2 = this.rootLayout;
                        break;
                }
                return constraintLayout2;
            default:
                switch (this.variant) {
                    case 0:
                        constraintLayout = this.rootLayout;
                        break;
                    default:
                        constraintLayout = this.rootLayout;
                        break;
                }
                return constraintLayout;
        }
    }
}
