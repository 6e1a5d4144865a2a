/*
 * Binds layout_wallet_banner: the root twice, as rootView and as a LinearLayout field, plus three
 * TextViews found by id. FragmentWalletBinding calls bind with its banner_marketplace view, so the
 * lookups here search only that subtree; inflate builds a standalone copy and ends in bind.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of layout_wallet_banner: the club banner of the wallet, with its message and buttons.
 */
public final class LayoutWalletBannerBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout telveroClubBanner;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView btnLearnMore;

  @NonNull
  public final TextView btnSendInvites;

  /**
   * Order follows bind; three TextView parameters share a type, so a swap compiles.
   */
  public LayoutWalletBannerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout telveroClubBanner, @NonNull TextView title, @NonNull TextView btnLearnMore, @NonNull TextView btnSendInvites) {
    this.rootView = rootView;
    this.telveroClubBanner = telveroClubBanner;
    this.title = title;
    this.btnLearnMore = btnLearnMore;
    this.btnSendInvites = btnSendInvites;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so inflate returns the layout root for bind.
    View root = inflater.inflate(R.layout.layout_wallet_banner, parent, false);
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
  public static LayoutWalletBannerBinding bind(@NonNull View rootView) {
    // Same object as the root, taken without a lookup; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout telveroClubBanner = (LinearLayout) rootView;
    // The id is banner_title though the field is title.
    TextView title = find(rootView, R.id.banner_title);
    TextView btnLearnMore = find(rootView, R.id.btn_learn_more);
    TextView btnSendInvites = find(rootView, R.id.btn_send_invites);
    return new LayoutWalletBannerBinding((LinearLayout) rootView, telveroClubBanner, title, btnLearnMore, btnSendInvites);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Erased cast; a wrong class fails at the assignment in bind.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
