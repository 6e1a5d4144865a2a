/*
 * Ties the views of the fragment_request_currency layout to typed, final fields so a screen reads
 * them directly instead of searching the tree. Both inflate overloads build the tree and pass its
 * root to bind, and bind also accepts a root inflated elsewhere. bind fetches each view through
 * find, wraps the amount_selector subtree in a RenveBexBinding, casts the root and hands
 * everything to the constructor, so an instance exists only when every listed view was found.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.RenveBexBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_request_currency: amount, reason with its counter, grown-ups to ask and the request button.
 */
public final class FragmentRequestCurrencyBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its type is ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a View, built by RenveBexBinding.bind from the view with id
   * amount_selector.
   */
  @NonNull
  public final RenveBexBinding renveBex;

  @NonNull
  public final LinearLayout balanceViewRoot;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnRequest;

  @NonNull
  public final EditText reasonText;

  @NonNull
  public final TextView reasonCounter;

  @NonNull
  public final TextView etReasonPlaceholder;

  @NonNull
  public final TextView etReasonTitle;

  @NonNull
  public final LinearLayout plgSelectorRoot;

  @NonNull
  public final RecyclerView rvPlgs;

  /**
   * Arguments must come in the order bind passes them; several share a type, so swapping two
   * TextViews here would still compile.
   */
  public FragmentRequestCurrencyBinding(@NonNull ConstraintLayout rootView, @NonNull RenveBexBinding renveBex, @NonNull LinearLayout balanceViewRoot, @NonNull ImageView btnBack, @NonNull Button btnRequest, @NonNull EditText reasonText, @NonNull TextView reasonCounter, @NonNull TextView etReasonPlaceholder, @NonNull TextView etReasonTitle, @NonNull LinearLayout plgSelectorRoot, @NonNull RecyclerView rvPlgs) {
    this.rootView = rootView;
    this.renveBex = renveBex;
    this.balanceViewRoot = balanceViewRoot;
    this.btnBack = btnBack;
    this.btnRequest = btnRequest;
    this.reasonText = reasonText;
    this.reasonCounter = reasonCounter;
    this.etReasonPlaceholder = etReasonPlaceholder;
    this.etReasonTitle = etReasonTitle;
    this.plgSelectorRoot = plgSelectorRoot;
    this.rvPlgs = rvPlgs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestCurrencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the call return the layout's own root, which bind needs,
    // while a non-null parent still supplies layout params for it; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_request_currency, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException; the
    // one-argument overload sends null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentRequestCurrencyBinding bind(@NonNull View rootView) {
    RenveBexBinding renveBex = RenveBexBinding.bind(find(rootView, R.id.amount_selector));
    LinearLayout balanceViewRoot = find(rootView, R.id.balance_view_root);
    ImageView btnBack = find(rootView, R.id.btn_back);
    Button btnRequest = find(rootView, R.id.btnRequest);
    EditText reasonText = find(rootView, R.id.et_reason);
    TextView reasonCounter = find(rootView, R.id.et_reason_counter);
    TextView etReasonPlaceholder = find(rootView, R.id.et_reason_placeholder);
    TextView etReasonTitle = find(rootView, R.id.et_reason_title);
    LinearLayout plgSelectorRoot = find(rootView, R.id.plg_selector_root);
    RecyclerView rvPlgs = find(rootView, R.id.rv_plgs);
    // Throws ClassCastException if the given root is not a ConstraintLayout, for instance when a
    // child of the layout is passed in.
    return new FragmentRequestCurrencyBinding((ConstraintLayout) rootView, renveBex, balanceViewRoot, btnBack, btnRequest, reasonText, reasonCounter, etReasonPlaceholder, etReasonTitle, plgSelectorRoot, rvPlgs);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The cast is unchecked because of erasure, so a view of the wrong class gets through here and
    // fails with ClassCastException at the assignment in bind.
    T view = (T) rootView.findViewById(id);
    // findViewById searches the root and all its descendants; null means nothing there carries
    // this id.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
