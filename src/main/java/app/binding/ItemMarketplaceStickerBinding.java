/*
 * Gives typed access to the five child views of a sticker pack tile. bind fetches each one with
 * ViewCompat.requireViewById and passes them, with the root, to the constructor, so a binding from
 * bind holds every view. The public constructor accepts views found some other way as well.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * View binding of item_marketplace_sticker: one sticker pack tile of the marketplace grid.
 */
public final class ItemMarketplaceStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by id, separate from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout itemSticker;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final TextView txtStickerName;

  @NonNull
  public final TextView txtStickerStatus;

  @NonNull
  public final TextView txtStickerPrice;

  /**
   * Stores each argument unchanged; bind is the usual caller.
   */
  public ItemMarketplaceStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemSticker, @NonNull ImageView stickerImage, @NonNull TextView txtStickerName, @NonNull TextView txtStickerStatus, @NonNull TextView txtStickerPrice) {
    this.rootView = rootView;
    this.itemSticker = itemSticker;
    this.stickerImage = stickerImage;
    this.txtStickerName = txtStickerName;
    this.txtStickerStatus = txtStickerStatus;
    this.txtStickerPrice = txtStickerPrice;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each bound view by its id; a missing view throws IllegalArgumentException.
   */
  @NonNull
  public static ItemMarketplaceStickerBinding bind(@NonNull View rootView) {
    // requireViewById searches rootView and everything below it. The order of these calls decides
    // which id the exception names; for example, with both item_sticker and sticker_image absent,
    // it names item_sticker.
    ConstraintLayout itemSticker = ViewCompat.requireViewById(rootView, R.id.item_sticker);
    ImageView stickerImage = ViewCompat.requireViewById(rootView, R.id.sticker_image);
    TextView txtStickerName = ViewCompat.requireViewById(rootView, R.id.txt_sticker_name);
    TextView txtStickerStatus = ViewCompat.requireViewById(rootView, R.id.txt_sticker_status);
    TextView txtStickerPrice = ViewCompat.requireViewById(rootView, R.id.txt_sticker_price);
    // The cast needs a ConstraintLayout root; any other root type throws ClassCastException after
    // all five lookups succeed.
    return new ItemMarketplaceStickerBinding((ConstraintLayout) rootView, itemSticker, stickerImage, txtStickerName, txtStickerStatus, txtStickerPrice);
  }
}
