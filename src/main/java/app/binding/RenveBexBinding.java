/*
 * Binds the amount row layout: a ConstraintLayout root with an inner LinearLayout and three text
 * views. The one-argument inflate creates the view detached. The three-argument form inflates
 * against the parent and adds the view when asked. Both end in bind, which resolves each view
 * through the generic find helper; find throws, naming the id, when a lookup returns null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of layout_amount_selector: the amount row that opens the amount picker (RenveBex).
 */
public final class RenveBexBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout renveBexRoot;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtAmountPlaceholder;

  @NonNull
  public final TextView extraView;

  public RenveBexBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout renveBexRoot, @NonNull TextView txtAmount, @NonNull TextView txtAmountPlaceholder, @NonNull TextView extraView) {
    this.rootView = rootView;
    this.renveBexRoot = renveBexRoot;
    this.txtAmount = txtAmount;
    this.txtAmountPlaceholder = txtAmountPlaceholder;
    this.extraView = extraView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenveBexBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not turned into layout
    // params, since no parent is there to generate them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenveBexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_amount_selector, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static RenveBexBinding bind(@NonNull View rootView) {
    // Lookups run in this order, so when several ids are absent the exception names
    // amount_selector_root before txt_amount, and so on down the list.
    LinearLayout renveBexRoot = find(rootView, R.id.amount_selector_root);
    TextView txtAmount = find(rootView, R.id.txt_amount);
    TextView txtAmountPlaceholder = find(rootView, R.id.txt_amount_placeholder);
    // extraView is bound by the id txt_title; field name and id differ, so keep the pairing when
    // renaming either.
    TextView extraView = find(rootView, R.id.txt_title);
    // The root cast throws ClassCastException when the passed view is not a ConstraintLayout.
    return new RenveBexBinding((ConstraintLayout) rootView, renveBexRoot, txtAmount, txtAmountPlaceholder, extraView);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The cast to T is unchecked and erased, so a wrong view type is not caught here; the
    // ClassCastException appears at the assignment in bind. View.findViewById also returns the
    // root itself when the root's own id equals id.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the id into its package:type/entry name, or throws
      // Resources.NotFoundException for an unknown id.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
