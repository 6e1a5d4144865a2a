/*
 * Holds the views of seven different layouts in one shared set of generic fields, so code can pass
 * any of them around as a single binding type. Each constructor fills the same fields from its own
 * layout's views and sets a fixed layoutVariant from 0 to 6, and no field changes afterwards.
 * getRoot reads that variant to return the root as a RelativeLayout, a ConstraintLayout or a plain
 * View. Callers must check the variant before casting a field, because one field holds unrelated
 * widget types across layouts.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.telvero.android.conversations.widgets.AudioWaveView;
import com.telvero.android.ui_components.widgets.Avatar;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AudioPlayerBinding implements ViewBinding {

  public final View fifthView;
  public final View fourthView;
  /**
   * imageView is an ImageView in variants 0, 1, 4, 5 and 6, but a RelativeLayout in variant 2 and
   * a Button in variant 3, so cast it only after checking layoutVariant.
   */
  public final View imageView;
  public final View secondView;
  /**
   * rootView is a RelativeLayout in variants 1, 2 and 5, a ConstraintLayout in 0, 4 and 6, and may
   * be any View in variant 3.
   */
  public final View rootView;
  public final View sixthView;
  /**
   * subtitleText is typed View: most variants store a TextView here, but variant 4 stores a
   * LinearLayout, so a TextView cast does not hold in every variant.
   */
  public final View subtitleText;
  /**
   * The only field typed TextView, and every constructor fills it with one; its role varies, such
   * as the start time text in variant 0 and the current time in variant 3.
   */
  public final TextView titleText;
  public final View thirdView;

  // Tells which constructor, and so which layout, built this binding.
  public final int layoutVariant;

  public AudioPlayerBinding(RelativeLayout rootView1, ImageView iconImage, LinearLayout
      contentLayout, TextView firstText, TextView secondText, TextView thirdText,
      ImageView secondIcon, ImageView thirdIcon, LinearLayout bottomLayout) {
    layoutVariant = 1;
    this.rootView = rootView1;
    this.imageView = iconImage;
    this.secondView = contentLayout;
    this.titleText = firstText;
    this.subtitleText = secondText;
    this.thirdView = thirdText;
    this.fourthView = secondIcon;
    this.fifthView = thirdIcon;
    this.sixthView = bottomLayout;
  }

  /**
   * Variant 0: the play button goes to thirdView, the Lottie animation view to fifthView and the
   * progress bar to sixthView.
   */
  public AudioPlayerBinding(ConstraintLayout rootView, Button audioPlayBtn, ImageView
      audioPlayImgSpeed, ConstraintLayout audioPlayerLayout, TextView
      audioPlayStartTxt, TextView audioPlayTimeTrackTxt, FrameLayout
      audioPlayTimeTrackLayout, LottieAnimationView audioPlayImgConv, ProgressBar
      audioPlayProgress) {
    layoutVariant = 0;
    this.rootView = rootView;
    this.thirdView = audioPlayBtn;
    this.imageView = audioPlayImgSpeed;
    this.secondView = audioPlayerLayout;
    this.titleText = audioPlayStartTxt;
    this.subtitleText = audioPlayTimeTrackTxt;
    this.fourthView = audioPlayTimeTrackLayout;
    this.fifthView = audioPlayImgConv;
    this.sixthView = audioPlayProgress;
  }

  /**
   * Variant 2: the RecyclerView sits in fifthView and the CardView in sixthView.
   */
  public AudioPlayerBinding(RelativeLayout rootView2, LinearLayout audioAvatarLayout, CircleImageView
      audioAvatar, FrameLayout audioWhoShowMsgLayout, TextView
                                 audioPlayTimeTrackTxt, RelativeLayout audioPlayTimeTrackLayout,
      RecyclerView audio_recycler_row, TextView audio_week_time_txt, CardView layout_parent) {
    layoutVariant = 2;
    this.rootView = rootView2;
    this.secondView = audioAvatarLayout;
    this.thirdView = audioAvatar;
    this.fourthView = audioWhoShowMsgLayout;
    this.titleText = audioPlayTimeTrackTxt;
    this.imageView = audioPlayTimeTrackLayout;
    this.fifthView = audio_recycler_row;
    this.subtitleText = audio_week_time_txt;
    this.sixthView = layout_parent;
  }

  /**
   * Variant 3 takes its root as a plain View, which is why getRoot returns it without a cast;
   * fifthView holds a DefaultTimeBar and sixthView a Guideline.
   */
  public AudioPlayerBinding(View rootView3, AudioWaveView waveformSeekBar, Button timestampTextView,
      Button playPauseBtn, TextView currentTimeTextView, ImageButton
      btnSkipForward, TextView totalTimeTextView, DefaultTimeBar audioSpeed, Guideline
      leftWaveLine) {
    layoutVariant = 3;
    this.rootView = rootView3;
    this.secondView = waveformSeekBar;
    this.thirdView = timestampTextView;
    this.imageView = playPauseBtn;
    this.titleText = currentTimeTextView;
    this.fourthView = btnSkipForward;
    this.subtitleText = totalTimeTextView;
    this.fifthView = audioSpeed;
    this.sixthView = leftWaveLine;
  }

  public AudioPlayerBinding(RelativeLayout rootView4, LoadingButtonSmall
      msgLanguageTranslateButton, Button msgLanguageTranslationButton, TextView
      msgLanguageTranslationText, ImageView msgLanguageHeader, TextView
      originalTextTitle, TextView originalText, TextView translatedText, TextView
      languageTextTitle) {
    layoutVariant = 5;
    this.rootView = rootView4;
    this.secondView = msgLanguageTranslateButton;
    this.thirdView = msgLanguageTranslationButton;
    this.titleText = msgLanguageTranslationText;
    this.imageView = msgLanguageHeader;
    this.subtitleText = originalTextTitle;
    this.fourthView = originalText;
    this.fifthView = translatedText;
    this.sixthView = languageTextTitle;
  }

  /**
   * Variant 4: sixthView holds an Avatar and subtitleText a LinearLayout.
   */
  public AudioPlayerBinding(ConstraintLayout rootView5, ImageView messageItemContainer, LinearLayout
      multiImageROverLay, LinearLayout multiImageRContainer, ConstraintLayout
      groupShowMsgContainer, LinearLayout generatedMessageCamera, Avatar
                                 generatedMessageAvatar, FrameLayout generatedMessageAvatarLayout, TextView
                                 generatedMessageWhoTxt) {
    layoutVariant = 4;
    this.rootView = rootView5;
    this.imageView = messageItemContainer;
    this.thirdView = multiImageROverLay;
    this.subtitleText = multiImageRContainer;
    this.secondView = groupShowMsgContainer;
    this.fifthView = generatedMessageCamera;
    this.sixthView = generatedMessageAvatar;
    this.fourthView = generatedMessageAvatarLayout;
    this.titleText = generatedMessageWhoTxt;
  }

  /**
   * Variant 6: fifthView and sixthView arrive as plain Views, so they may be any view type here.
   */
  public AudioPlayerBinding(ConstraintLayout rootView6, CircleImageView authorImg2, TextView txtWhoAuthorTranslated,
      TextView txtWhoTranslated, TextView authorText, ImageView authorImageView, View quotedImageView, View
                                 imgOptsReply, ConstraintLayout layoutQuoted2) {
    layoutVariant = 6;
    this.rootView = rootView6;
    this.thirdView = authorImg2;
    this.titleText = txtWhoAuthorTranslated;
    this.subtitleText = txtWhoTranslated;
    this.fourthView = authorText;
    this.imageView = authorImageView;
    this.fifthView = quotedImageView;
    this.sixthView = imgOptsReply;
    this.secondView = layoutQuoted2;
  }

  /**
   * Every branch performs the same cast, so the switch does not change the result: it works for
   * variants 0, 4 and 6 and throws ClassCastException for 1, 2 and 5.
   */
  public ConstraintLayout getConstraintRoot() {
    switch (layoutVariant) {
      case 6:
        return (ConstraintLayout) rootView;
      case 0:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  /**
   * Casts rootView to RelativeLayout whatever the variant, so it works for 1, 2 and 5 (5 falls to
   * the default) and throws ClassCastException for the ConstraintLayout-rooted variants.
   */
  public RelativeLayout getRelativeRoot() {
    switch (layoutVariant) {
      case 2:
        return (RelativeLayout) rootView;
      case 1:
        return (RelativeLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }

  @Override
  public View getRoot() {
    // Each variant set by a constructor maps to the helper matching its root's class; variant 3
    // skips both helpers because its root can be any View.
    switch (layoutVariant) {
      case 3:
        return rootView;
      case 1:
        return getRelativeRoot();
      case 2:
        return getRelativeRoot();
      case 0:
        return getConstraintRoot();
      case 5:
        return getRelativeRoot();
      case 4:
        return getConstraintRoot();
      case 6:
        return getConstraintRoot();
      default:
        return getConstraintRoot();
    }
  }
}
