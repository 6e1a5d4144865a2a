/*
 * Binds the fragment_subscription_cancellation layout to ten typed view fields and its root. The
 * inflate path and bind work as in the other bindings: inflate the resource, then find every view
 * by id and pass them all to the constructor. It reuses the ids app_bar, collapsing_toolbar,
 * toolbar, content, loader, rv_household_members and rv_features that FragmentSubscriptionBinding
 * binds; since R.id holds one constant per name, those lookups use the same integers in both
 * classes while searching different trees.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telvero.android.R;

/**
 * View binding of fragment_subscription_cancellation: what the household loses, with cancel and confirm buttons.
 */
public final class FragmentSubscriptionCancellationBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rvHouseholdMembers;

  @NonNull
  public final RecyclerView rvFeatures;

  /**
   * Bound from the id recycler_view, separate from the two other lists bound by rv_ ids.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * Order must match the call in bind; the three RecyclerView and two Button parameters share
   * types, so a swap would still compile.
   */
  public FragmentSubscriptionCancellationBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull LinearLayout content, @NonNull ProgressBar loader, @NonNull RecyclerView rvHouseholdMembers, @NonNull RecyclerView rvFeatures, @NonNull RecyclerView recyclerView, @NonNull Button btnCancel, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.content = content;
    this.loader = loader;
    this.rvHouseholdMembers = rvHouseholdMembers;
    this.rvFeatures = rvFeatures;
    this.recyclerView = recyclerView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root for bind.
    View root = inflater.inflate(R.layout.fragment_subscription_cancellation, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentSubscriptionCancellationBinding bind(@NonNull View rootView) {
    AppBarLayout appBar = find(rootView, R.id.app_bar);
    CollapsingToolbarLayout collapsingToolbar = find(rootView, R.id.collapsing_toolbar);
    Toolbar toolbar = find(rootView, R.id.toolbar);
    LinearLayout content = find(rootView, R.id.content);
    ProgressBar loader = find(rootView, R.id.loader);
    RecyclerView rvHouseholdMembers = find(rootView, R.id.rv_household_members);
    RecyclerView rvFeatures = find(rootView, R.id.rv_features);
    RecyclerView recyclerView = find(rootView, R.id.recycler_view);
    Button btnCancel = find(rootView, R.id.btn_cancel);
    Button btnConfirm = find(rootView, R.id.btn_confirm);
    // ClassCastException here if the root given to bind is not a LinearLayout.
    return new FragmentSubscriptionCancellationBinding((LinearLayout) rootView, appBar, collapsingToolbar, toolbar, content, loader, rvHouseholdMembers, rvFeatures, recyclerView, btnCancel, btnConfirm);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Unchecked generic cast: a wrong view class only surfaces as ClassCastException where bind
    // assigns the result.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
