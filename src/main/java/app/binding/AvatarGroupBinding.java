/*
 * Holds the views of three different layouts in one shared set of fields, and each constructor
 * records its layout in layoutVariant. bind looks up twelve child IDs of the welcome dialog view,
 * fails on the first one it cannot find, and builds variant 1 from the rest. getRoot picks the
 * root field by variant, and the two typed getters cast variant 1's fields back to their real
 * widget types.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.LoadingButton;

import de.hdodenhof.circleimageview.CircleImageView;

import viewutils.ViewFinder;

public final class AvatarGroupBinding implements ViewBinding {

  /**
   * The root in variant 2, but a LoadingButton in variant 1 and a LinearLayout row in variant 0.
   */
  public final ViewGroup headerLayout;
  public final ConstraintLayout rootLayout;
  /**
   * The avatar fields are typed View. Variant 1 puts ConstraintLayouts in the first two and
   * ImageViews in the rest. Variant 0 puts a CircleImageView in the first, TextViews in the second
   * to fourth and an ImageView in the fifth.
   */
  public final View firstAvatar;
  public final View secondAvatar;
  public final View thirdAvatar;
  public final View fourthAvatar;
  public final View fifthAvatar;
  public final View frameOne;
  public final View frameTwo;
  public final ViewGroup frameThree;
  public final ViewGroup containerLayout;
  public final TextView titleText;
  public final TextView subtitleText;

  // Tells which constructor, and so which layout, built this binding.
  public final int layoutVariant;

  public AvatarGroupBinding(ConstraintLayout rootView, LinearLayout avatarRow,
      CircleImageView avatar1, TextView titleLabel, TextView subtitleLabel,
      ImageView avatar5, TextView avatar2, FrameLayout avatarGroup,
      ImageView groupContainerImage, TextView avatar3, RelativeLayout avatarGroupOnlyContainer,
      TextView avatar4, CardView titleLayout) {
    layoutVariant = 0;
    this.rootLayout = rootView;
    this.headerLayout = avatarRow;
    this.firstAvatar = avatar1;
    this.titleText = titleLabel;
    this.subtitleText = subtitleLabel;
    this.fifthAvatar = avatar5;
    this.secondAvatar = avatar2;
    this.frameOne = avatarGroup;
    this.frameTwo = groupContainerImage;
    this.thirdAvatar = avatar3;
    this.frameThree = avatarGroupOnlyContainer;
    this.fourthAvatar = avatar4;
    this.containerLayout = titleLayout;
  }

  public AvatarGroupBinding(ConstraintLayout rootView, LoadingButton loadingButton,
      ConstraintLayout firstLayout, ImageView image5, ConstraintLayout secondLayout, TextView titleLabel,
      TextView subtitleLabel, RelativeLayout relativeLayout, ImageView image2,
      ImageView image3, ImageView image4, ImageView image1, LinearLayoutCompat compatLayout) {
    layoutVariant = 1;
    this.rootLayout = rootView;
    this.headerLayout = loadingButton;
    this.firstAvatar = firstLayout;
    this.fifthAvatar = image5;
    this.secondAvatar = secondLayout;
    this.titleText = titleLabel;
    this.subtitleText = subtitleLabel;
    this.frameThree = relativeLayout;
    this.frameTwo = image2;
    this.thirdAvatar = image3;
    this.fourthAvatar = image4;
    this.frameOne = image1;
    this.containerLayout = compatLayout;
  }

  /**
   * Variant 2 stores its LinearLayout root in headerLayout and mainAvatar in rootLayout, which is
   * why getRoot reads headerLayout for this variant.
   */
  public AvatarGroupBinding(LinearLayout rootView, Avatar mainAvatar, Avatar avatar1, Avatar avatar2,
      Avatar avatar3, Avatar avatar4, Avatar avatar5, FrameLayout frame1,
      FrameLayout frame2, FrameLayout frame3, LinearLayout subj_layout_container, TextView subj_title1,
      TextView subj_title2) {
    layoutVariant = 2;
    this.headerLayout = rootView;
    this.rootLayout = mainAvatar;
    this.firstAvatar = avatar1;
    this.secondAvatar = avatar2;
    this.thirdAvatar = avatar3;
    this.fourthAvatar = avatar4;
    this.fifthAvatar = avatar5;
    this.frameOne = frame1;
    this.frameTwo = frame2;
    this.frameThree = frame3;
    this.containerLayout = subj_layout_container;
    this.titleText = subj_title1;
    this.subtitleText = subj_title2;
  }

  /**
   * Binds fragment_welcome_dialog as variant 1; the page indicators 0 to 3 go to frameTwo,
   * thirdAvatar, fourthAvatar and frameOne, the order WelcomeNextListener lights them in.
   */
  public static AvatarGroupBinding bind(View view) {
    // The array order is the constructor's argument order: index 0 becomes the LoadingButton,
    // index 1 firstLayout, and so on to index 11, the LinearLayoutCompat. Changing the array
    // without the constructor call moves views into the wrong fields or fails a cast.
    int[] ids = {R.id.dialog_btn_action, R.id.welcome_top_layout, R.id.welcome_icon, R.id.welcome_text_layout,
        R.id.welcome_title, R.id.welcome_subtitle, R.id.welcome_indicator_layout, R.id.page_indicator_0,
        R.id.page_indicator_1, R.id.page_indicator_2, R.id.page_indicator_3, R.id.page_indicator};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewFinder.findChildViewById(ids[i], view);
      // Stops at the first ID it cannot find, so if both the icon (index 2) and the title (index
      // 4) are absent, the message names only the icon.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
      }
    }
    // The root must be a ConstraintLayout, and each cast throws ClassCastException if the layout
    // uses another widget class for that ID.
    return new AvatarGroupBinding((ConstraintLayout) view, (LoadingButton) views[0], (ConstraintLayout) views[1],
        (ImageView) views[2], (ConstraintLayout) views[3], (TextView) views[4], (TextView) views[5],
        (RelativeLayout) views[6], (ImageView) views[7], (ImageView) views[8], (ImageView) views[9],
        (ImageView) views[10], (LinearLayoutCompat) views[11]);
  }

  /** The welcome dialog's action button (variant 1's headerLayout). */
  public LoadingButton getDialogBtnAction() {
    return (LoadingButton) headerLayout;
  }

  /** The welcome dialog's row of page indicators (variant 1's containerLayout). */
  public LinearLayoutCompat getPageIndicator() {
    return (LinearLayoutCompat) containerLayout;
  }

  @Override
  public View getRoot() {
    // Variants 0 and 1 keep a ConstraintLayout root in rootLayout; any other value, here variant
    // 2, reads the root from headerLayout and casts it to LinearLayout.
    switch (layoutVariant) {
      case 0:
        return rootLayout;
      case 1:
        return rootLayout;
      default:
        return (LinearLayout) headerLayout;
    }
  }
}
