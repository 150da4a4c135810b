/*
 * Stand-in for Google's ad SDK class of the same name, which no reachable registry serves: an ad
 * request, made by its Builder.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
