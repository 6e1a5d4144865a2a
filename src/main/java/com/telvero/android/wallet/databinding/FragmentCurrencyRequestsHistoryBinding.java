/*
 * Inflates fragment_currency_requests_history and binds its empty text, loading ProgressBar and
 * history RecyclerView under a FrameLayout root. bind calls find for each id in turn, which throws
 * NullPointerException naming the first missing view. It then casts the root and builds the
 * binding. bind also works on a tree that is already inflated, as long as its root is a
 * FrameLayout.
 */
package com.telvero.android.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of fragment_currency_requests_history: one page of a member's history.
 */
public final class FragmentCurrencyRequestsHistoryBinding implements ViewBinding {
  /**
   * FrameLayout, unlike the LinearLayout roots of several other wallet screens; getRoot returns it
   * with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView requestHistoryList;

  /**
   * Stores the views as given, with no checks.
   */
  public FragmentCurrencyRequestsHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView, @NonNull ProgressBar loadingView, @NonNull RecyclerView requestHistoryList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.requestHistoryList = requestHistoryList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrencyRequestsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached, and the XML root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrencyRequestsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as this layout's root; addView then attaches it
    // when asked.
    View root = inflater.inflate(R.layout.fragment_currency_requests_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each bound view by its id; a missing view throws NullPointerException.
   */
  @NonNull
  public static FragmentCurrencyRequestsHistoryBinding bind(@NonNull View rootView) {
    // empty_view and loading_view are the same ids as in fragment_currency_requests. Lookups are
    // scoped to this root, so each screen binds its own views.
    TextView emptyView = find(rootView, R.id.empty_view);
    ProgressBar loadingView = find(rootView, R.id.loading_view);
    RecyclerView requestHistoryList = find(rootView, R.id.request_history_list);
    // A root of another type fails this cast with ClassCastException, after the three lookups have
    // succeeded.
    return new FragmentCurrencyRequestsHistoryBinding((FrameLayout) rootView, emptyView, loadingView, requestHistoryList);
  }

  /**
   * The unchecked cast is erased to View, so a wrong class is caught at the assignment in bind.
   */
  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
