package com.huawei.hms.ads;

/**
 * Stand-in for the HMS video settings of an ad request. The stand-in plays no video frames, so
 * the settings change nothing.
 */
public class VideoConfiguration {

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
