package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served; the real one plays through
 * native ijkplayer libraries): a player view that plays through the platform's VideoView. It
 * shows the cover view and a play button until tapped, then plays the url (stopping every other
 * player first); at the end, or on a new setUp, the cover comes back. With setIsTouchWiget(true)
 * a touch on the playing video shows the platform's pause/seek controls. The back button starts
 * hidden. The cache flag and title of setUp have no counterpart here: the stream plays directly.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final Set<StandardGSYVideoPlayer> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());
    private final VideoView videoView;
    private final FrameLayout thumb;
    private final ImageView startButton;
    private final ImageView backButton;
    private String url;
    private boolean touchWidget;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        startButton.setOnClickListener(v -> startPlay());
        thumb.setOnClickListener(v -> startPlay());
        videoView.setOnCompletionListener(mp -> showCover());
        synchronized (PLAYERS) {
            PLAYERS.add(this);
        }
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        videoView.stopPlayback();
        showCover();
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWidget = isTouchWiget;
    }

    private void startPlay() {
        if (url == null) {
            return;
        }
        releaseAllVideos();
        if (touchWidget) {
            videoView.setMediaController(new MediaController(getContext()));
        }
        videoView.setVideoPath(url);
        thumb.setVisibility(GONE);
        startButton.setVisibility(GONE);
        videoView.start();
    }

    private void showCover() {
        thumb.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    /** Stops every player and shows its cover again. */
    public static void releaseAllVideos() {
        ArrayList<StandardGSYVideoPlayer> players;
        synchronized (PLAYERS) {
            players = new ArrayList<>(PLAYERS);
        }
        for (StandardGSYVideoPlayer p : players) {
            p.videoView.stopPlayback();
            p.showCover();
        }
    }
}
