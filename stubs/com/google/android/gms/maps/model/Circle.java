/* Stand-in for Google Play services' Circle (see GoogleMap): a circle drawn on the map. */
package com.google.android.gms.maps.model;

public final class Circle {
    final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
