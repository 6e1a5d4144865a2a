/*
 * Binds the fragment_subscription_status layout: a loader, a content container, five text views
 * and one button, plus the root. inflate produces the tree and calls bind; bind finds each view by
 * id under the root and constructs the binding, so all eight fields are set together or an
 * exception stops construction. Fields are final and public, so a screen reads them directly after
 * binding.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_subscription_status: the club status, household count, price, end date and the action.
 */
public final class FragmentSubscriptionStatusBinding implements ViewBinding {
  /**
   * Root of the layout, private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView txtSubscriptionStatus;

  @NonNull
  public final TextView householdCountText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final TextView txtSubscriptionAction;

  /**
   * Bound from the plain id button.
   */
  @NonNull
  public final Button button;

  /**
   * Argument order follows the call in bind; five TextView parameters share a type, so a swap
   * compiles.
   */
  public FragmentSubscriptionStatusBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loader, @NonNull LinearLayout content, @NonNull TextView txtSubscriptionStatus, @NonNull TextView householdCountText, @NonNull TextView priceText, @NonNull TextView endDateText, @NonNull TextView txtSubscriptionAction, @NonNull Button button) {
    this.rootView = rootView;
    this.loader = loader;
    this.content = content;
    this.txtSubscriptionStatus = txtSubscriptionStatus;
    this.householdCountText = householdCountText;
    this.priceText = priceText;
    this.endDateText = endDateText;
    this.txtSubscriptionAction = txtSubscriptionAction;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so inflate returns the layout root itself; attaching, if asked, happens
    // next.
    View root = inflater.inflate(R.layout.fragment_subscription_status, parent, false);
    // attachToParent true with a null parent ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentSubscriptionStatusBinding bind(@NonNull View rootView) {
    ProgressBar loader = find(rootView, R.id.loader);
    LinearLayout content = find(rootView, R.id.content);
    TextView txtSubscriptionStatus = find(rootView, R.id.txt_subscription_status);
    TextView householdCountText = find(rootView, R.id.household_count_text);
    TextView priceText = find(rootView, R.id.price_text);
    TextView endDateText = find(rootView, R.id.end_date_text);
    TextView txtSubscriptionAction = find(rootView, R.id.txt_subscription_action);
    Button button = find(rootView, R.id.button);
    // Casting fails with ClassCastException if the root passed in is not a LinearLayout.
    return new FragmentSubscriptionStatusBinding((LinearLayout) rootView, loader, content, txtSubscriptionStatus, householdCountText, priceText, endDateText, txtSubscriptionAction, button);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The cast to T is unchecked, so a mismatched view class fails later at the assignment in
    // bind.
    T view = (T) rootView.findViewById(id);
    // Null from findViewById means no view under the root carries this id.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
