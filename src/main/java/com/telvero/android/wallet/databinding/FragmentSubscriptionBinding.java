/*
 * Maps the fragment_subscription layout onto nineteen typed fields plus the root. inflate builds
 * the view tree from the layout resource and delegates to bind; bind looks up each view in a fixed
 * order through find and constructs the binding in one step, so a caller either gets every field
 * filled or an exception. Nothing here sets text, listeners or visibility; the fields only hand
 * out the views for a screen to drive.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telvero.android.R;

/**
 * View binding of fragment_subscription: club plans (monthly, yearly), their benefits and the household members.
 */
public final class FragmentSubscriptionBinding implements ViewBinding {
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

  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final Button btnSubMonthly;

  @NonNull
  public final LinearLayout rootBtnSubYearly;

  @NonNull
  public final Button btnSubYearly;

  @NonNull
  public final TextView yearlyPriceText;

  @NonNull
  public final TextView yearlyEquivalentText;

  @NonNull
  public final TextView txtDisclaimer;

  @NonNull
  public final TextView perksTitle;

  @NonNull
  public final TextView supportTitle;

  @NonNull
  public final TextView txtAskAGrownUp;

  @NonNull
  public final TextView txtSubAndSave;

  @NonNull
  public final TextView txtIncludesHousehold;

  /**
   * Parameter order matches the call in bind; with eight TextView and two Button parameters, a
   * mix-up of like types compiles and binds the wrong widget.
   */
  public FragmentSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull LinearLayout content, @NonNull ProgressBar loader, @NonNull RecyclerView rvHouseholdMembers, @NonNull RecyclerView rvFeatures, @NonNull RecyclerView benefitsList, @NonNull Button btnSubMonthly, @NonNull LinearLayout rootBtnSubYearly, @NonNull Button btnSubYearly, @NonNull TextView yearlyPriceText, @NonNull TextView yearlyEquivalentText, @NonNull TextView txtDisclaimer, @NonNull TextView perksTitle, @NonNull TextView supportTitle, @NonNull TextView txtAskAGrownUp, @NonNull TextView txtSubAndSave, @NonNull TextView txtIncludesHousehold) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.content = content;
    this.loader = loader;
    this.rvHouseholdMembers = rvHouseholdMembers;
    this.rvFeatures = rvFeatures;
    this.benefitsList = benefitsList;
    this.btnSubMonthly = btnSubMonthly;
    this.rootBtnSubYearly = rootBtnSubYearly;
    this.btnSubYearly = btnSubYearly;
    this.yearlyPriceText = yearlyPriceText;
    this.yearlyEquivalentText = yearlyEquivalentText;
    this.txtDisclaimer = txtDisclaimer;
    this.perksTitle = perksTitle;
    this.supportTitle = supportTitle;
    this.txtAskAGrownUp = txtAskAGrownUp;
    this.txtSubAndSave = txtSubAndSave;
    this.txtIncludesHousehold = txtIncludesHousehold;
  }

  /**
   * Returns the root under its narrower class, which the ViewBinding contract allows as a
   * covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no parent layout params and leaves it unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent; the root
    // is attached by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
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
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Lookups run in this order and find throws at the first miss, so if both btn_sub_monthly and
    // btn_sub_yearly were absent the message would name only btn_sub_monthly.
    AppBarLayout appBar = find(rootView, R.id.app_bar);
    CollapsingToolbarLayout collapsingToolbar = find(rootView, R.id.collapsing_toolbar);
    Toolbar toolbar = find(rootView, R.id.toolbar);
    LinearLayout content = find(rootView, R.id.content);
    ProgressBar loader = find(rootView, R.id.loader);
    RecyclerView rvHouseholdMembers = find(rootView, R.id.rv_household_members);
    RecyclerView rvFeatures = find(rootView, R.id.rv_features);
    RecyclerView benefitsList = find(rootView, R.id.benefits_list);
    Button btnSubMonthly = find(rootView, R.id.btn_sub_monthly);
    LinearLayout rootBtnSubYearly = find(rootView, R.id.root_btn_sub_yearly);
    // Found from the top root, not from rootBtnSubYearly, so it binds wherever the button sits
    // beneath the root.
    Button btnSubYearly = find(rootView, R.id.btn_sub_yearly);
    TextView yearlyPriceText = find(rootView, R.id.yearly_price_text);
    TextView yearlyEquivalentText = find(rootView, R.id.yearly_equivalent_text);
    TextView txtDisclaimer = find(rootView, R.id.txt_disclaimer);
    TextView perksTitle = find(rootView, R.id.perks_title);
    TextView supportTitle = find(rootView, R.id.support_title);
    TextView txtAskAGrownUp = find(rootView, R.id.txt_ask_a_grown_up);
    TextView txtSubAndSave = find(rootView, R.id.txt_sub_and_save);
    TextView txtIncludesHousehold = find(rootView, R.id.txt_includes_household);
    // The root is cast to LinearLayout; any other root class throws ClassCastException before the
    // constructor runs.
    return new FragmentSubscriptionBinding((LinearLayout) rootView, appBar, collapsingToolbar, toolbar, content, loader, rvHouseholdMembers, rvFeatures, benefitsList, btnSubMonthly, rootBtnSubYearly, btnSubYearly, yearlyPriceText, yearlyEquivalentText, txtDisclaimer, perksTitle, supportTitle, txtAskAGrownUp, txtSubAndSave, txtIncludesHousehold);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    // The unchecked cast lets a wrong view class through; it fails as ClassCastException at the
    // assignment in bind.
    T view = (T) rootView.findViewById(id);
    if (view == null) {
      // getResourceName yields the full name in package:id/entry form, so the message names the
      // missing id rather than its number.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
