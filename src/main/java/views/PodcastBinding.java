/*
 * Looks up the views of the podcast player layout once and keeps them in public final fields, so
 * callers reach each control without their own lookups. Callers start from inflate, which inflates
 * the layout and passes its root to bind. bind can also take a root that is already inflated; it
 * finds each view by id, throws on the first one that is absent, and only then calls the private
 * constructor. getRoot returns the LinearLayout root that the ViewBinding interface asks for.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.telvero.android.R;

/**
 * Binding for R.layout.activity_podcast, written by hand: just the views its callers use.
 */
public final class PodcastBinding implements ViewBinding {
    /**
     * Reached only through getRoot; it is the same view that was passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final LinearLayout companionHeader;
    public final ImageView btnBack;
    public final TextView companionTitle;
    public final CardView widgetCard;
    public final ImageView podcastImage;
    public final TextView podcastTitle;
    public final TextView podcastDescription;
    /**
     * DefaultTimeBar is ExoPlayer's seek bar, so this binding needs ExoPlayer's UI library on the
     * classpath.
     */
    public final DefaultTimeBar podcastProgress;
    public final TextView podcastPosition;
    public final TextView podcastDuration;
    public final ImageView podcastRewindButton;
    /**
     * Play and pause are two separate views, and this binding sets the visibility of neither.
     */
    public final ImageView podcastPlayButton;
    public final ImageView podcastPauseButton;
    public final ImageView podcastForwardButton;
    public final ProgressBar podcastLoading;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null; every field therefore holds a view.
     */
    private PodcastBinding(LinearLayout rootView, LinearLayout companionHeader, ImageView btnBack, TextView companionTitle, CardView widgetCard, ImageView podcastImage, TextView podcastTitle, TextView podcastDescription, DefaultTimeBar podcastProgress, TextView podcastPosition, TextView podcastDuration, ImageView podcastRewindButton, ImageView podcastPlayButton, ImageView podcastPauseButton, ImageView podcastForwardButton, ProgressBar podcastLoading) {
        this.rootView = rootView;
        this.companionHeader = companionHeader;
        this.btnBack = btnBack;
        this.companionTitle = companionTitle;
        this.widgetCard = widgetCard;
        this.podcastImage = podcastImage;
        this.podcastTitle = podcastTitle;
        this.podcastDescription = podcastDescription;
        this.podcastProgress = podcastProgress;
        this.podcastPosition = podcastPosition;
        this.podcastDuration = podcastDuration;
        this.podcastRewindButton = podcastRewindButton;
        this.podcastPlayButton = podcastPlayButton;
        this.podcastPauseButton = podcastPauseButton;
        this.podcastForwardButton = podcastForwardButton;
        this.podcastLoading = podcastLoading;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout_ attributes on the XML root are not applied to any container.
     */
    public static PodcastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PodcastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here and attaching happens by hand on the next line, so
        // inflate returns the layout root rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_podcast, parent, false);
        // With attachToParent true, parent must be non-null or this line throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static PodcastBinding bind(View rootView) {
        // Each lookup searches rootView and everything below it. The first missing id stops bind
        // with a NullPointerException naming that id, and the views after it are not looked up.
        LinearLayout companionHeader = rootView.findViewById(R.id.companion_header);
        if (companionHeader == null) throw new NullPointerException("Missing required view with ID: companion_header");
        ImageView btnBack = rootView.findViewById(R.id.btn_back);
        if (btnBack == null) throw new NullPointerException("Missing required view with ID: btn_back");
        TextView companionTitle = rootView.findViewById(R.id.companion_title);
        if (companionTitle == null) throw new NullPointerException("Missing required view with ID: companion_title");
        CardView widgetCard = rootView.findViewById(R.id.widget_card);
        if (widgetCard == null) throw new NullPointerException("Missing required view with ID: widget_card");
        ImageView podcastImage = rootView.findViewById(R.id.podcast_image);
        if (podcastImage == null) throw new NullPointerException("Missing required view with ID: podcast_image");
        TextView podcastTitle = rootView.findViewById(R.id.podcast_title);
        if (podcastTitle == null) throw new NullPointerException("Missing required view with ID: podcast_title");
        TextView podcastDescription = rootView.findViewById(R.id.podcast_description);
        if (podcastDescription == null) throw new NullPointerException("Missing required view with ID: podcast_description");
        DefaultTimeBar podcastProgress = rootView.findViewById(R.id.podcast_progress);
        if (podcastProgress == null) throw new NullPointerException("Missing required view with ID: podcast_progress");
        TextView podcastPosition = rootView.findViewById(R.id.podcast_position);
        if (podcastPosition == null) throw new NullPointerException("Missing required view with ID: podcast_position");
        TextView podcastDuration = rootView.findViewById(R.id.podcast_duration);
        if (podcastDuration == null) throw new NullPointerException("Missing required view with ID: podcast_duration");
        ImageView podcastRewindButton = rootView.findViewById(R.id.podcast_rewind_button);
        if (podcastRewindButton == null) throw new NullPointerException("Missing required view with ID: podcast_rewind_button");
        ImageView podcastPlayButton = rootView.findViewById(R.id.podcast_play_button);
        if (podcastPlayButton == null) throw new NullPointerException("Missing required view with ID: podcast_play_button");
        ImageView podcastPauseButton = rootView.findViewById(R.id.podcast_pause_button);
        if (podcastPauseButton == null) throw new NullPointerException("Missing required view with ID: podcast_pause_button");
        ImageView podcastForwardButton = rootView.findViewById(R.id.podcast_forward_button);
        if (podcastForwardButton == null) throw new NullPointerException("Missing required view with ID: podcast_forward_button");
        ProgressBar podcastLoading = rootView.findViewById(R.id.podcast_loading);
        if (podcastLoading == null) throw new NullPointerException("Missing required view with ID: podcast_loading");
        // The cast assumes the layout's root is a LinearLayout. Another root type throws
        // ClassCastException here, after every lookup has succeeded.
        return new PodcastBinding((LinearLayout) rootView, companionHeader, btnBack, companionTitle, widgetCard, podcastImage, podcastTitle, podcastDescription, podcastProgress, podcastPosition, podcastDuration, podcastRewindButton, podcastPlayButton, podcastPauseButton, podcastForwardButton, podcastLoading);
    }
}
