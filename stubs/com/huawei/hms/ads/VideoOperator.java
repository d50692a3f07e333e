package com.huawei.hms.ads;

/**
 * Stand-in for the HMS video controller of an ad. It has no frames to show: a played video starts,
 * plays and ends at once.
 */
public class VideoOperator {
    private final boolean hasVideo;
    private VideoLifecycleListener videoLifecycleListener;

    public VideoOperator(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.videoLifecycleListener = listener;
    }

    /** Plays the ad's video, if it has one, telling the listener of each step. */
    public void play() {
        if (!hasVideo || videoLifecycleListener == null) {
            return;
        }
        videoLifecycleListener.onVideoStart();
        videoLifecycleListener.onVideoPlay();
        videoLifecycleListener.onVideoEnd();
    }

    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoEnd() {
        }
    }
}
