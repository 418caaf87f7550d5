package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's video manager (not served), under the name the callers use:
 * c.g() is its releaseAllVideos(), which stops every player and shows its cover again.
 */
public class c {
    public static void g() {
        StandardGSYVideoPlayer.releaseAllVideos();
    }
}
