/*
 * Wraps the count text of a household avatar cell that stands for extra members. Both inflate
 * overloads reach bind, which fetches the text through find and passes it, with the root, to the
 * constructor. find throws if the id is absent, so a binding from bind always holds the text view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of item_subscription_household_avatar_extra_members: how many more members the household has.
 */
public final class ItemSubscriptionHouseholdAvatarExtraMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtCount;

  /**
   * Stores both arguments unchanged; bind is the usual caller.
   */
  public ItemSubscriptionHouseholdAvatarExtraMembersBinding(@NonNull FrameLayout rootView, @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.txtCount = txtCount;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a cell with no parent, so its root gets no layout parameters from a parent and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ItemSubscriptionHouseholdAvatarExtraMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionHouseholdAvatarExtraMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters from it, while false keeps the returned view
    // the layout's own root.
    View root = inflater.inflate(R.layout.item_subscription_household_avatar_extra_members, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static ItemSubscriptionHouseholdAvatarExtraMembersBinding bind(@NonNull View rootView) {
    TextView txtCount = find(rootView, R.id.txt_count);
    // The cast needs a FrameLayout root; any other root type throws ClassCastException after the
    // lookup succeeds.
    return new ItemSubscriptionHouseholdAvatarExtraMembersBinding((FrameLayout) rootView, txtCount);
  }

  /**
   * The type parameter lets the caller assign the result straight to its view type. A view of
   * another type surfaces as ClassCastException at that assignment.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName gives the full package:type/name form of id, so the message is readable.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
