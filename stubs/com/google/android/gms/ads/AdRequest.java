/*
 * Stand-in for Google Mobile Ads, which no registry here serves: not the real library. No ad
 * service is reached; an AdRequest only carries the call through.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
