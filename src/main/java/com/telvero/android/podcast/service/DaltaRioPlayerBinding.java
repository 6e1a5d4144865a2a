package com.telvero.android.podcast.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Binding for R.layout.view_podcast_mini_player, written by hand: just the views its callers use.
 */
public final class DaltaRioPlayerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView remainingTimeText;
    public final ImageView playerPlayButton;
    public final ImageView playerPauseButton;
    public final ImageView playerCloseButton;

    private DaltaRioPlayerBinding(LinearLayout rootView, TextView titleText, TextView subtitleText, TextView remainingTimeText, ImageView playerPlayButton, ImageView playerPauseButton, ImageView playerCloseButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.remainingTimeText = remainingTimeText;
        this.playerPlayButton = playerPlayButton;
        this.playerPauseButton = playerPauseButton;
        this.playerCloseButton = playerCloseButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DaltaRioPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DaltaRioPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_podcast_mini_player, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the layout lacks one of the views. */
    public static DaltaRioPlayerBinding bind(View rootView) {
        TextView titleText = rootView.findViewById(R.id.title_text);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: title_text");
        TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
        if (subtitleText == null) throw new NullPointerException("Missing required view with ID: subtitle_text");
        TextView remainingTimeText = rootView.findViewById(R.id.remaining_time_text);
        if (remainingTimeText == null) throw new NullPointerException("Missing required view with ID: remaining_time_text");
        ImageView playerPlayButton = rootView.findViewById(R.id.player_play_button);
        if (playerPlayButton == null) throw new NullPointerException("Missing required view with ID: player_play_button");
        ImageView playerPauseButton = rootView.findViewById(R.id.player_pause_button);
        if (playerPauseButton == null) throw new NullPointerException("Missing required view with ID: player_pause_button");
        ImageView playerCloseButton = rootView.findViewById(R.id.player_close_button);
        if (playerCloseButton == null) throw new NullPointerException("Missing required view with ID: player_close_button");
        return new DaltaRioPlayerBinding((LinearLayout) rootView, titleText, subtitleText, remainingTimeText, playerPlayButton, playerPauseButton, playerCloseButton);
    }
}
