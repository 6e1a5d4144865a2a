/*
 * Binds five layouts into one set of generic fields and records the layout in layoutVariant. They
 * are the layout bind reads (3), the publication row (0), a View-rooted layout with two Guidelines
 * (1), a LinearLayout row of three Avatars (2) and a form with an EditText and a LoadingButton
 * (4). bind works on an existing view and inflate on a fresh inflation; both look up each required
 * child in turn and throw, naming the first one absent. getRoot casts the root by variant, so the
 * variant must match the root's real class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.LoadingButton;

import views.ViewLookup;

public final class PublicationTextBinding implements ViewBinding {

  /**
   * The fields hold different widget types by variant: primaryView is an ImageView in variant 3,
   * an Avatar when inflate or variant 2 fills it, and an EditText in variant 4; tertiaryView and
   * quaternaryView hold Guidelines in variant 1.
   */
  public final View primaryView;
  public final View quaternaryView;
  public final View quinaryView;
  public final View rootView;
  public final View secondaryView;
  public final View tertiaryView;
  public final TextView titleText;

  // Tells which constructor, and so which layout, built this binding.
  public final int layoutVariant;

  public PublicationTextBinding(ConstraintLayout rootView, ImageView btnCloseBanner,
      ImageView icTelvero, TextView telveroBannerMessage,
      ConstraintLayout telveroClubBannerBanner, View telveroClubBannerBg, TextView learnMore) {
    layoutVariant = 3;
    this.rootView = rootView;
    this.tertiaryView = btnCloseBanner;
    this.primaryView = icTelvero;
    this.titleText = telveroBannerMessage;
    this.secondaryView = telveroClubBannerBanner;
    this.quinaryView = telveroClubBannerBg;
    this.quaternaryView = learnMore;
  }

  /**
   * The caller chooses layoutVariant, and inflate passes 0. Because the root is a
   * ConstraintLayout, the value must lead to a getRoot branch that accepts one: 2 would fail that
   * branch's LinearLayout cast.
   */
  public PublicationTextBinding(ConstraintLayout rootView, View companionAvatar,
      View imgShare, ImageView imgShared, TextView publicationTime,
      TextView publicationTxtMessage, TextView txtSharedFrom, int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.primaryView = companionAvatar;
    this.secondaryView = imgShare;
    this.tertiaryView = imgShared;
    this.titleText = publicationTime;
    this.quaternaryView = publicationTxtMessage;
    this.quinaryView = txtSharedFrom;
  }

  /**
   * Variant 1 accepts any View as root, and getRoot returns it without a cast. The recording
   * button and the audio recording view are kept as plain views, as the fields hold them.
   */
  public PublicationTextBinding(View rootView, View recordingButton, TextView labelText,
      Guideline firstGuideline, ImageButton imageButton, Guideline secondGuideline,
      View audioRecordingView) {
    layoutVariant = 1;
    this.rootView = rootView;
    this.primaryView = recordingButton;
    this.titleText = labelText;
    this.tertiaryView = firstGuideline;
    this.secondaryView = imageButton;
    this.quaternaryView = secondGuideline;
    this.quinaryView = audioRecordingView;
  }

  /**
   * Variant 2 is the only LinearLayout-rooted one, and getRoot casts its root back to
   * LinearLayout.
   */
  public PublicationTextBinding(LinearLayout rootView2, Avatar companionAvatar, Avatar imgShareMultiAvatar,
      Avatar thirdAvatar, LinearLayout layout_shared_group, TextView txtSharedGroupFrom, TextView publicationTxtMessage) {
    layoutVariant = 2;
    this.rootView = rootView2;
    this.primaryView = companionAvatar;
    this.secondaryView = imgShareMultiAvatar;
    this.tertiaryView = thirdAvatar;
    this.quinaryView = layout_shared_group;
    this.titleText = txtSharedGroupFrom;
    this.quaternaryView = publicationTxtMessage;
  }

  /**
   * Variant 4: the LoadingButton goes to secondaryView and the EditText to primaryView.
   */
  public PublicationTextBinding(ConstraintLayout rootView3, EditText editText, TextView messageText,
      ImageView iconView, TextView firstText, TextView secondText, LoadingButton loadingButton) {
    layoutVariant = 4;
    this.rootView = rootView3;
    this.primaryView = editText;
    this.titleText = messageText;
    this.tertiaryView = iconView;
    this.quaternaryView = firstText;
    this.quinaryView = secondText;
    this.secondaryView = loadingButton;
  }

  /**
   * Builds variant 3 from an existing view. id always holds the lookup in progress: if the first
   * two children are found but the third text view is not, the message names that third ID.
   */
  public static PublicationTextBinding bind(View rootView) {
    int id;
    id = R.id.btn_close_banner;
    ImageView btnCloseBanner = (ImageView) ViewLookup.findChildViewById(id, rootView);
    if (btnCloseBanner != null) {
      id = R.id.ic_telvero;
      ImageView icTelvero = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (icTelvero != null) {
        id = R.id.telvero_banner_message;
        TextView telveroBannerMessage = (TextView) ViewLookup.findChildViewById(id, rootView);
        if (telveroBannerMessage != null) {
          // This layout field is not looked up. The root itself is cast and used as both rootView
          // and secondaryView, so a root that is not a ConstraintLayout throws ClassCastException
          // here instead of the missing-view exception.
          ConstraintLayout telveroClubBannerBanner = (ConstraintLayout)rootView;
          id = R.id.telvero_club_banner_bg;
          View telveroClubBannerBg = ViewLookup.findChildViewById(id, rootView);
          if (telveroClubBannerBg != null) {
            id = R.id.learn_more;
            TextView learnMore = (TextView) ViewLookup.findChildViewById(id, rootView);
            if (learnMore != null) {
              return new PublicationTextBinding(telveroClubBannerBanner,
                  btnCloseBanner, icTelvero, telveroBannerMessage,
                  telveroClubBannerBanner, telveroClubBannerBg, learnMore);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PublicationTextBinding inflate(LayoutInflater inflater,
      RecyclerView parent) {
    // Inflated with attach false: the RecyclerView parent supplies only layout params, and the row
    // is returned unattached, because RecyclerView adds item views itself.
    View root = inflater.inflate(R.layout.item_publication_text, parent, false);
    int id;
    id = R.id.companion_avatar;
    Avatar companionAvatar = (Avatar) ViewLookup.findChildViewById(id, root);
    if (companionAvatar != null) {
      id = R.id.imgShare;
      // The share button must be an ImageButton in this layout, even though the constructor stores
      // it as a plain View.
      ImageButton imgShare = (ImageButton) ViewLookup.findChildViewById(id, root);
      if (imgShare != null) {
        id = R.id.imgShared;
        ImageView imgShared = (ImageView) ViewLookup.findChildViewById(id, root);
        if (imgShared != null) {
          id = R.id.publication_time;
          TextView publicationTime = (TextView) ViewLookup.findChildViewById(id, root);
          if (publicationTime != null) {
            id = R.id.publication_txt_message;
            TextView publicationTxtMessage = (TextView) ViewLookup.findChildViewById(id, root);
            if (publicationTxtMessage != null) {
              id = R.id.txtSharedFrom;
              TextView txtSharedFrom = (TextView) ViewLookup.findChildViewById(id, root);
              if (txtSharedFrom != null) {
                return new PublicationTextBinding((ConstraintLayout) root,
                    companionAvatar, imgShare, imgShared, publicationTime,
                    publicationTxtMessage, txtSharedFrom, 0);
              }
            }
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Every branch casts rootView to ConstraintLayout, so this throws ClassCastException for variant
   * 2, and for variant 1 unless its root is a ConstraintLayout.
   */
  public ConstraintLayout getConstraintRoot() {
    switch (layoutVariant) {
      case 4:
        return (ConstraintLayout) rootView;
      case 0:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public View getRoot() {
    switch (layoutVariant) {
      case 1:
        return rootView;
      case 2:
        return (LinearLayout) rootView;
      case 0:
        return getConstraintRoot();
      case 3:
        return getConstraintRoot();
      case 4:
        return getConstraintRoot();
      default:
        return getConstraintRoot();
    }
  }
}
