package com.huawei.hms.ads;

/**
 * Stand-in for the HMS ad request; the stand-in's requests carry no targeting.
 */
public class AdParam {

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
