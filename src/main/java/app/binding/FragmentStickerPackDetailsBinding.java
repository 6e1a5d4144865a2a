/*
 * Holds the sticker pack sheet's views once other code has found them. The public constructor
 * takes every view, including two nested bindings for the header and pricing sections, and stores
 * each one as given. There is no inflate or bind here, so whoever builds the binding must pass the
 * right views. getRoot returns the ConstraintLayout passed as the first argument.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding3.ClubPriceBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.telvero.android.ui_components.widgets.LoadingButton;

/**
 * View binding of fragment_sticker_pack_details: the sticker pack sheet's header, stickers,
 * prices, wallet balance and add button. StickerPackDetailsFragment looks the views up itself.
 */
public final class FragmentStickerPackDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnAddPack;

  @NonNull
  public final ImageView btnClose;

  /**
   * This is a nested binding rather than a view, so the header's own views are reached through its
   * fields.
   */
  @NonNull
  public final StickerPackHeaderBinding dataSection;

  @NonNull
  public final TextView disclaimerTxt;

  @NonNull
  public final View divider;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * Likewise a nested binding; the pricing views are read through ClubPriceBinding's fields.
   */
  @NonNull
  public final ClubPriceBinding pricingSection;

  @NonNull
  public final TextView stickerPackNoteTxt;

  @NonNull
  public final RecyclerView stickerPackStickerList;

  @NonNull
  public final TextView walletBalance;

  /**
   * Arguments are stored without checks in the order given. Three of them are TextViews, so
   * passing those in the wrong order still compiles.
   */
  public FragmentStickerPackDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnAddPack, @NonNull ImageView btnClose,
      @NonNull StickerPackHeaderBinding dataSection, @NonNull TextView disclaimerTxt,
      @NonNull View divider, @NonNull LottieAnimationView loadingView,
      @NonNull ClubPriceBinding pricingSection, @NonNull TextView stickerPackNoteTxt,
      @NonNull RecyclerView stickerPackStickerList, @NonNull TextView walletBalance) {
    this.rootView = rootView;
    this.btnAddPack = btnAddPack;
    this.btnClose = btnClose;
    this.dataSection = dataSection;
    this.disclaimerTxt = disclaimerTxt;
    this.divider = divider;
    this.loadingView = loadingView;
    this.pricingSection = pricingSection;
    this.stickerPackNoteTxt = stickerPackNoteTxt;
    this.stickerPackStickerList = stickerPackStickerList;
    this.walletBalance = walletBalance;
  }

  /**
   * Returns the root exactly as it was passed to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
