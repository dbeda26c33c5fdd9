// Stand-in for the Google Maps SDK's BitmapDescriptor: the drawable a marker shows (nothing is drawn here).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
