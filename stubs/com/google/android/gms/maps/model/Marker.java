// Stand-in for Google Maps: a marker, and whether its info window is shown.
package com.google.android.gms.maps.model;

public final class Marker {

	public final MarkerOptions options;
	public boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	/**
	 * Only sets the flag; Google Maps shows a window.
	 */
	public void showInfoWindow() {
		infoWindowShown = true;
	}
}
