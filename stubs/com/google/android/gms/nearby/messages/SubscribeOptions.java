// Stand-in for Google Play services' Nearby SubscribeOptions; the in-process medium ignores them.
package com.google.android.gms.nearby.messages;

public class SubscribeOptions {

    public static class Builder {
        public Builder setStrategy(Strategy strategy) {
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions();
        }
    }
}
