// Stand-in for Play services' PublisherAdRequest: a request built by the in-tree builder b.a.
package com.google.android.gms.ads.doubleclick;

import unnamed.AdExtras;

public final class PublisherAdRequest {

    public final b request;

    private PublisherAdRequest(b request) {
        this.request = request;
    }

    public static final class Builder {
        private final b.a builder = new b.a();

        public Builder a(AdExtras extras) {
            builder.a(extras);
            return this;
        }

        public Builder a(String testDevice) {
            builder.a(testDevice);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(builder.a());
        }
    }
}
