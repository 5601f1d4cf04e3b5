/*
 * Places a map marker for each merchant the server returns. onCreate posts the stored phone number
 * and password, then takes the GoogleMap from the map fragment. When the response arrives,
 * readMarkers parses the "map_esercente" array and hands each entry's name, activity description
 * and coordinates to drawMarker. Volley delivers the response on the main thread after onCreate
 * returns, so map is already assigned by the time markers are drawn.
 */
package com.velvitec;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadTrack extends FragmentActivity {
	
	GoogleMap map;
	
	SharedPreferences shpr;
	RequestQueue requestQueue;
	StringRequest stringRequest;
	
	/**
	 * Scratch fields overwritten on every entry; after parsing they hold the last entry's values.
	 */
	String cRagSoc;
	String cDattiv;
	double cLat;
	double cLng;
    
	JSONArray draw_markers = null;
	
	String URL = "https://www.appserver.example/android_php01/vis_map_eserc2.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_map);

		shpr = getSharedPreferences("auth_pref", MODE_PRIVATE);

		String cell_ut = shpr.getString("cell_utente","");  
		String pass_ut = shpr.getString("passw_utente","");

		// Sent before map is assigned below; this works because the response callback cannot run
		// until onCreate has finished.
		readMarkers(cell_ut, pass_ut);
		
		// Getting reference to map
		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		// With a null map, drawMarker returns at once for every entry, so the user sees only this
		// message and no markers.
		if (map == null)
			Toast.makeText(this, "Google Maps not available",
					Toast.LENGTH_LONG).show();
	}



	private void drawMarker(LatLng point, String RagSoc,String DAtt){

		// No map to draw on
		if (map == null)
			return;

		// Moving CameraPosition
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 5));
		// Each marker jumps to zoom 5 on its point and then animates to zoom 15 over 2000 ms, so
		// the camera ends on the last entry drawn.
		map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);

		// Creating an instance of MarkerOptions
		// Setting latitude and longitude for the marker				

		MarkerOptions markerOptions = new MarkerOptions();				
		// The title carries the business name and the snippet carries the activity description,
		// both shown in the marker's info window.
		markerOptions.position(point).title(RagSoc).snippet(DAtt);				

		// Adding marker on the Map				
		map.addMarker(markerOptions).showInfoWindow();

	}	

	private void readMarkers(final String cell,final String password) {

		RequestQueue req = Volley.newRequestQueue(this);

		StringRequest postRq = new StringRequest(Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String res) {

						try {

							if (res != null ) {
								JSONObject jsonObj = new JSONObject(res);
								//******************************************************************
								// siamo pronti, immettiamo i markers
								//******************************************************************

								draw_markers = jsonObj.getJSONArray("map_esercente");
								for (int i = 0; i < draw_markers.length(); i++) {
									JSONObject c = draw_markers.getJSONObject(i);

									cRagSoc = c.getString("Rag_Sociale");
									cDattiv = c.getString("Descr_Attivita");
									
									// Coordinates arrive as strings: "45.46" parses to 45.46,
									// while text that is not a number throws
									// NumberFormatException, caught below, which stops the
									// remaining entries.
									cLat = Double.parseDouble(c.getString("Latitude"));
									cLng = Double.parseDouble(c.getString("Longitude"));
									
									LatLng point = new LatLng(cLat, cLng);
									drawMarker(point,cRagSoc,cDattiv);

								}

							}			
						} catch (JSONException | NumberFormatException e) {	
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError err) {
					}
				}) {

			//passo i parametri
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("cellulare", cell);
				params.put("password", password);
				return params;
			};
		};

		req.add(postRq);

	}	
}
