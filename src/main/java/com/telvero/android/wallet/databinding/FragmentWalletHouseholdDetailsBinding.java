/*
 * Binds fragment_wallet_household_details to typed fields: the root twice, as rootView and as
 * container, then seven views found by id. inflate builds the tree and calls bind; bind casts the
 * root, finds the rest and constructs the binding in one step. The tab_layout and view_pager views
 * are only handed out here; nothing in this class connects them.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.telvero.android.R;

/**
 * View binding of fragment_wallet_household_details: a household member, the balance and the history pages.
 */
public final class FragmentWalletHouseholdDetailsBinding implements ViewBinding {
  /**
   * Private root; the public container field refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets it from the root itself, not by id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView currentBalanceLabel;

  @NonNull
  public final TextView currentBalanceValue;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Order follows bind; three TextView and two ImageView parameters share types, so a swap
   * compiles.
   */
  public FragmentWalletHouseholdDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView btnBack, @NonNull ImageView avatar, @NonNull TextView memberName, @NonNull TextView currentBalanceLabel, @NonNull TextView currentBalanceValue, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.btnBack = btnBack;
    this.avatar = avatar;
    this.memberName = memberName;
    this.currentBalanceLabel = currentBalanceLabel;
    this.currentBalanceValue = currentBalanceValue;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletHouseholdDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletHouseholdDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, which bind needs; attaching comes next when
    // asked.
    View root = inflater.inflate(R.layout.fragment_wallet_household_details, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentWalletHouseholdDetailsBinding bind(@NonNull View rootView) {
    // No find call: the root itself is the container, so a root that is not a LinearLayout throws
    // ClassCastException here, before any lookup.
    LinearLayout container = (LinearLayout) rootView;
    ImageView btnBack = find(rootView, R.id.btn_back);
    ImageView avatar = find(rootView, R.id.avatar);
    TextView memberName = find(rootView, R.id.member_name);
    TextView currentBalanceLabel = find(rootView, R.id.current_balance_label);
    TextView currentBalanceValue = find(rootView, R.id.current_balance_value);
    TabLayout tabLayout = find(rootView, R.id.tab_layout);
    ViewPager2 viewPager = find(rootView, R.id.view_pager);
    return new FragmentWalletHouseholdDetailsBinding((LinearLayout) rootView, container, btnBack, avatar, memberName, currentBalanceLabel, currentBalanceValue, tabLayout, viewPager);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Erased cast; a wrong class fails at the assignment in bind.
    T view = (T) rootView.findViewById(id);
    // Null means no view under the root carries this id.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
