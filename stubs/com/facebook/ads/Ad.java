/*
 * Stand-in for the Audience Network ad service, which is not rebuilt (see NativeAd).
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
