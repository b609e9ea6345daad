// Stand-in for Google Play services' Nearby Strategy; the in-process medium ignores it.
package com.google.android.gms.nearby.messages;

public class Strategy {
    public static final int DISTANCE_TYPE_EARLIEST = 1;
    public static final Strategy BLE_ONLY = new Strategy();

    public static class Builder {
        public Builder setDistanceType(int distanceType) {
            return this;
        }

        public Strategy build() {
            return new Strategy();
        }
    }
}
