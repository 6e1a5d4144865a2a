/*
 * Binds an inflated fragment_companion_purchased, whose root must be a LinearLayout, to eight
 * required children: close icon, companion thumbnail, the balance area views, the new-balance
 * text, the club view and two navigation buttons. There is no inflate method, so callers inflate
 * the layout and hand its root to bind, which resolves the ids in order through find.
 */
package com.telvero.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_companion_purchased: the followed companion, the new balance and where to go next.
 */
public final class FragmentCompanionPurchasedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView companionThumb;

  @NonNull
  public final LinearLayout balanceViewRoot;

  @NonNull
  public final View balanceView;

  @NonNull
  public final TextView txtNewBalance;

  @NonNull
  public final View telveroClubView;

  @NonNull
  public final Button viewCompanion;

  @NonNull
  public final Button backToMarketplace;

  /**
   * The constructor is public, so callers may assemble a holder from existing views, bypassing the
   * checks in bind.
   */
  public FragmentCompanionPurchasedBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull ImageView companionThumb, @NonNull LinearLayout balanceViewRoot, @NonNull View balanceView, @NonNull TextView txtNewBalance, @NonNull View telveroClubView, @NonNull Button viewCompanion, @NonNull Button backToMarketplace) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.companionThumb = companionThumb;
    this.balanceViewRoot = balanceViewRoot;
    this.balanceView = balanceView;
    this.txtNewBalance = txtNewBalance;
    this.telveroClubView = telveroClubView;
    this.viewCompanion = viewCompanion;
    this.backToMarketplace = backToMarketplace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentCompanionPurchasedBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree, so these ids may sit at any depth. The first
    // missing id in this order throws. For example, with btn_close present but companion_thumb
    // absent, the message ends with the companion_thumb resource name.
    ImageView btnClose = find(rootView, R.id.btn_close);
    ImageView companionThumb = find(rootView, R.id.companion_thumb);
    LinearLayout balanceViewRoot = find(rootView, R.id.balance_view_root);
    View balanceView = find(rootView, R.id.balance_view);
    TextView txtNewBalance = find(rootView, R.id.txt_new_balance);
    View telveroClubView = find(rootView, R.id.telvero_club_view);
    // Field names differ from their ids here: viewCompanion binds btn_view_companion and
    // backToMarketplace binds btn_back_to_marketplace.
    Button viewCompanion = find(rootView, R.id.btn_view_companion);
    Button backToMarketplace = find(rootView, R.id.btn_back_to_marketplace);
    return new FragmentCompanionPurchasedBinding((LinearLayout) rootView, btnClose, companionThumb, balanceViewRoot, balanceView, txtNewBalance, telveroClubView, viewCompanion, backToMarketplace);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The cast to the erased T is unchecked, so a view of the wrong class fails with
    // ClassCastException at the caller's assignment.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
