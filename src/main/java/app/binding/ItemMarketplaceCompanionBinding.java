/*
 * Holds the eight views of a marketplace companion tile, which are passed in already found. The
 * class does no lookups of its own, so whoever builds it must supply every view. getRoot hands
 * back the tile's root layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of item_marketplace_companion: one companion tile of the marketplace grid, with
 * the marks shown while the user follows it. CompanionViewHolder looks the views up itself.
 */
public final class ItemMarketplaceCompanionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView companionAvatar;

  @NonNull
  public final TextView companionName;

  @NonNull
  public final TextView companionPrice;

  @NonNull
  public final TextView companionStatus;

  @NonNull
  public final ImageView icCheck;

  @NonNull
  public final View icFollowBg;

  @NonNull
  public final View icFollowBorder;

  /**
   * A ConstraintLayout of its own, given in a separate argument from rootView.
   */
  @NonNull
  public final ConstraintLayout itemCompanion;

  public ItemMarketplaceCompanionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView companionAvatar, @NonNull TextView companionName,
      @NonNull TextView companionPrice, @NonNull TextView companionStatus,
      @NonNull ImageView icCheck, @NonNull View icFollowBg, @NonNull View icFollowBorder,
      @NonNull ConstraintLayout itemCompanion) {
    this.rootView = rootView;
    this.companionAvatar = companionAvatar;
    this.companionName = companionName;
    this.companionPrice = companionPrice;
    this.companionStatus = companionStatus;
    this.icCheck = icCheck;
    this.icFollowBg = icFollowBg;
    this.icFollowBorder = icFollowBorder;
    this.itemCompanion = itemCompanion;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
