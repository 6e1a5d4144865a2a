/*
 * Binds the fragment_transfer_currency layout to typed fields: a RenveBexBinding for the
 * amount_selector subtree and eight views, plus the root. Both inflate overloads end in bind,
 * which finds each view under the root, builds the nested binding first and then the whole
 * binding. The layout shares the ids amount_selector, balance_view_root and btn_back with
 * fragment_request_currency, yet here balance_view_root is cast to LinearLayoutCompat rather than
 * LinearLayout.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.RenveBexBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_transfer_currency: amount, kids to send to, balances and the send button.
 */
public final class FragmentTransferCurrencyBinding implements ViewBinding {
  /**
   * Private root, a ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenveBexBinding renveBex;

  /**
   * Typed LinearLayoutCompat; the find call casts to this class, so the layout must declare
   * balance_view_root as one.
   */
  @NonNull
  public final LinearLayoutCompat balanceViewRoot;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ConstraintLayout currentBalanceRoot;

  @NonNull
  public final LinearLayout kidSelectorRoot;

  @NonNull
  public final RecyclerView rvKids;

  @NonNull
  public final TextView txtCurrentBalance;

  @NonNull
  public final TextView txtTotalAmount;

  /**
   * Order follows the call in bind; the two TextView parameters share a type, so swapping them
   * would compile.
   */
  public FragmentTransferCurrencyBinding(@NonNull ConstraintLayout rootView, @NonNull RenveBexBinding renveBex, @NonNull LinearLayoutCompat balanceViewRoot, @NonNull ImageView btnBack, @NonNull Button btnSend, @NonNull ConstraintLayout currentBalanceRoot, @NonNull LinearLayout kidSelectorRoot, @NonNull RecyclerView rvKids, @NonNull TextView txtCurrentBalance, @NonNull TextView txtTotalAmount) {
    this.rootView = rootView;
    this.renveBex = renveBex;
    this.balanceViewRoot = balanceViewRoot;
    this.btnBack = btnBack;
    this.btnSend = btnSend;
    this.currentBalanceRoot = currentBalanceRoot;
    this.kidSelectorRoot = kidSelectorRoot;
    this.rvKids = rvKids;
    this.txtCurrentBalance = txtCurrentBalance;
    this.txtTotalAmount = txtTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferCurrencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_transfer_currency, parent, false);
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
  public static FragmentTransferCurrencyBinding bind(@NonNull View rootView) {
    // The amount_selector view is fetched through find first, so its absence throws here before
    // RenveBexBinding.bind runs.
    RenveBexBinding renveBex = RenveBexBinding.bind(find(rootView, R.id.amount_selector));
    LinearLayoutCompat balanceViewRoot = find(rootView, R.id.balance_view_root);
    ImageView btnBack = find(rootView, R.id.btn_back);
    // The id btnSend is camelCase, unlike the snake_case ids around it; the name must match the
    // layout exactly.
    Button btnSend = find(rootView, R.id.btnSend);
    ConstraintLayout currentBalanceRoot = find(rootView, R.id.current_balance_root);
    LinearLayout kidSelectorRoot = find(rootView, R.id.kid_selector_root);
    RecyclerView rvKids = find(rootView, R.id.rv_kids);
    TextView txtCurrentBalance = find(rootView, R.id.txt_current_balance);
    TextView txtTotalAmount = find(rootView, R.id.txt_total_amount);
    // ClassCastException if the root given is not a ConstraintLayout.
    return new FragmentTransferCurrencyBinding((ConstraintLayout) rootView, renveBex, balanceViewRoot, btnBack, btnSend, currentBalanceRoot, kidSelectorRoot, rvKids, txtCurrentBalance, txtTotalAmount);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // Erased cast: a wrong view class surfaces as ClassCastException at the assignment in bind.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
