/*
 * Wraps the avatar image of one household member cell. Both inflate overloads reach bind, which
 * fetches the image through find and passes it, with the root, to the constructor. find throws if
 * the id is absent, so a binding from bind always holds the avatar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of item_subscription_household_avatar_member: one household member's avatar.
 */
public final class ItemSubscriptionHouseholdAvatarMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Stores both arguments unchanged; bind is the usual caller.
   */
  public ItemSubscriptionHouseholdAvatarMemberBinding(@NonNull FrameLayout rootView, @NonNull ImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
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
  public static ItemSubscriptionHouseholdAvatarMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionHouseholdAvatarMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters from it, while false keeps the returned view
    // the layout's own root.
    View root = inflater.inflate(R.layout.item_subscription_household_avatar_member, parent, false);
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
  public static ItemSubscriptionHouseholdAvatarMemberBinding bind(@NonNull View rootView) {
    ImageView avatar = find(rootView, R.id.avatar);
    // The cast needs a FrameLayout root; any other root type throws ClassCastException after the
    // lookup succeeds.
    return new ItemSubscriptionHouseholdAvatarMemberBinding((FrameLayout) rootView, avatar);
  }

  /**
   * The type parameter lets the caller assign the result straight to ImageView. A view of another
   * type surfaces as ClassCastException at that assignment.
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
