/*
 * Binds activity_marketplace, whose root must be a LinearLayout, to a holder of four required
 * children. One of them is itself wrapped in the nested LayoutMarketplaceBannerBinding. inflate
 * creates the tree and hands its root to bind, which resolves the views in a fixed order through
 * the shared find helper, so the first missing id stops the binding.
 */
package com.telvero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;
import com.telvero.android.databinding.LayoutMarketplaceBannerBinding;

/**
 * View binding of activity_marketplace: toolbar, wallet balance, club banner, category chips and the section host.
 */
public final class ActivityMarketplaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView walletBalance;

  @NonNull
  public final LayoutMarketplaceBannerBinding bannerMarketplace;

  @NonNull
  public final RecyclerView categoryChipList;

  private ActivityMarketplaceBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView walletBalance, @NonNull LayoutMarketplaceBannerBinding bannerMarketplace, @NonNull RecyclerView categoryChipList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.walletBalance = walletBalance;
    this.bannerMarketplace = bannerMarketplace;
    this.categoryChipList = categoryChipList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketplaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root instead of parent. With attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_marketplace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static ActivityMarketplaceBinding bind(@NonNull View rootView) {
    Toolbar toolbar = find(rootView, R.id.toolbar);
    TextView walletBalance = find(rootView, R.id.wallet_balance);
    // The banner's own view is found first and only then passed to
    // LayoutMarketplaceBannerBinding.bind, so a missing banner_marketplace fails in find before
    // the nested binding runs.
    LayoutMarketplaceBannerBinding bannerMarketplace = LayoutMarketplaceBannerBinding.bind(find(rootView, R.id.banner_marketplace));
    RecyclerView categoryChipList = find(rootView, R.id.category_chip_list);
    return new ActivityMarketplaceBinding((LinearLayout) rootView, toolbar, walletBalance, bannerMarketplace, categoryChipList);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The cast is unchecked: T is inferred from the caller's target type and erased here. A view
    // of the wrong class therefore throws ClassCastException at the caller's assignment, not
    // inside find.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
