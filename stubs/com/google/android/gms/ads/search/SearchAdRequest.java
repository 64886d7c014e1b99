// Stand-in for Play services' SearchAdRequest: a request built by the in-tree builder a.a_2.
package com.google.android.gms.ads.search;

public final class SearchAdRequest {

    public final a request;

    private SearchAdRequest(a request) {
        this.request = request;
    }

    public static final class Builder {
        private final a.a_2 builder = new a.a_2();

        public Builder a(int anchorColor) { builder.a(anchorColor); return this; }

        public Builder a(String testDevice) { builder.a(testDevice); return this; }

        public Builder b(int backgroundColor) { builder.b(backgroundColor); return this; }

        public Builder b(String channel) { builder.b(channel); return this; }

        public Builder c(int borderColor) { builder.c(borderColor); return this; }

        public Builder c(String query) { builder.c(query); return this; }

        public Builder d(int value) { builder.d(value); return this; }

        public Builder e(int value) { builder.e(value); return this; }

        public Builder f(int descriptionColor) { builder.f(descriptionColor); return this; }

        public Builder g(int headerColor) { builder.g(headerColor); return this; }

        public Builder h(int value) { builder.h(value); return this; }

        public SearchAdRequest build() {
            return new SearchAdRequest(builder.a());
        }
    }
}
