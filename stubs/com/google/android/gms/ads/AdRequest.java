/*
 * Stand-in for the AdMob ad service, which is not rebuilt (see AdView): a banner request.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * No options such as test devices or keywords, which the library's builder has.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
