// Stand-in for the ad network (not on Maven Central).
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /**
         * Unlike the real builder, offers no request options.
         */
        public AdRequest build() { return new AdRequest(); }
    }
}
