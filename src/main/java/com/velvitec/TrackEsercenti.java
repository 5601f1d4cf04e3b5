/*
 * Lists merchants with their cashback, address and phone. onCreate posts the stored phone number
 * and password and binds a TrackEsercAdpt over trackList. The response listener reads the
 * "lista_eserc" array, formats each entry's cashback and phone into display text, adds a
 * TrackListEsercenti row through VisualEsercente, and rebinds the adapter.
 */
package com.velvitec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackEsercenti extends Activity {

	private static String url = "https://www.appserver.example/android_php01/track_eser181.php";
	ListView lvDetail;

	JSONArray lista_es = null;		

	RequestQueue requestQueue;
	StringRequest stringRequest;
	
	SharedPreferences shpr;

	/**
	 * Always gives two decimals, uses the default locale's separator and does not force an integer
	 * digit: in an English locale 5 gives "5.00" and 0.5 gives ".50".
	 */
	DecimalFormat dec = new DecimalFormat("#.00");
	
	Context context = this;

	/**
	 * Grows only in the response callback, so it is empty when onCreate first binds it.
	 */
	ArrayList<TrackListEsercenti> trackList = new ArrayList<TrackListEsercenti>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_esercenti);

		lvDetail = findViewById(R.id.lvAccessi);

		shpr = getSharedPreferences("auth_pref", MODE_PRIVATE);

		String cell_ut = shpr.getString("cell_utente","");  
		String pass_ut = shpr.getString("passw_utente","");

		AutenticaEsercenti(cell_ut,pass_ut);

		lvDetail.setAdapter(new
				TrackEsercAdpt(context, trackList));
	}

	/**
	 * Takes strings ready for display; the cashback and phone values arrive already labelled.
	 */
	private void VisualEsercente(
			String ragsoc, String cashback, String descrAtt, String indirizzo, String cap, String comune, String tel){

		TrackListEsercenti ld = new TrackListEsercenti();

		ld.setRagsoc(ragsoc);
		ld.setCashback(cashback);
		ld.setDescrAtt(descrAtt);
		ld.setIndirizzo(indirizzo);
		ld.setCap(cap);
		ld.setComune(comune);
		ld.setTel(tel);

		trackList.add(ld);
	}

	private void AutenticaEsercenti(final String cell,final String password) {

		RequestQueue req = Volley.newRequestQueue(this);

		StringRequest postRq = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String res) {

						try {														
							if (res != null ) {
								JSONObject jsonObj = new JSONObject(res);

								lista_es = jsonObj.getJSONArray("lista_eserc"); 
								for (int i = 0; i < lista_es.length(); i++) {
									JSONObject c = lista_es.getJSONObject(i);

									// Cash_Back must parse as a number, so "5" becomes "CashBack :
									// 5.00 %". Any other text throws NumberFormatException, which
									// ends parsing but keeps the rows added earlier.
									double cbk1 = Double.parseDouble(c.getString("Cash_Back"));
									String cbk = "CashBack :  "+dec.format(cbk1) +" %";
									String tel = "Tel. "+c.getString("Tel");
									
									VisualEsercente(c.getString("Rag_Sociale"),cbk,c.getString("Descr_Attivita"),
											c.getString("Indirizzo"),c.getString("Cap"),c.getString("Comune"),tel);

									// Rebinding after every entry makes the list show all rows
									// added so far.
									lvDetail.setAdapter(new
											TrackEsercAdpt(context, trackList));
								}
							}
						} catch (JSONException | NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError err) {}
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
