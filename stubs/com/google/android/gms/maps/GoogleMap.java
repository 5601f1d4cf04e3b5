// Stand-in for Google Maps: draws nothing, keeps markers and camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface CancelableCallback {
	}

	public final List<Marker> markers = new ArrayList<Marker>();
	public LatLng target;
	public float zoom;

	public void moveCamera(CameraUpdate update) {
		if (update.target != null)
			target = update.target;
		zoom = update.zoom;
	}

	/**
	 * Jumps at once and ignores durationMs and callback, unlike Google Maps, which animates.
	 */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}
}
