/*
 * Shows the signed-in user's account statement as a list. onCreate reads the phone number and
 * password saved under "auth_pref", sends them as POST form fields and binds an EccAdapter over
 * eccList. When the response arrives, the listener parses the "estr_conto" array, turns each entry
 * into an EccListData row through VisualEcc, and rebinds the adapter so the rows appear. eccList
 * is the one list shared by the request callback and the adapter.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadEcc  extends Activity{

	private static String url = "https://www.appserver.example/android_php01/ecc_utente.php";
	ListView lvDetail;

	JSONArray ecc_book = null;		
	RequestQueue requestQueue;
	StringRequest stringRequest;

	SharedPreferences shpr;
	
	Context context = this;

    /**
     * Filled only from the response callback, so it is still empty when onCreate binds the first
     * adapter.
     */
    ArrayList<EccListData> eccList = new ArrayList<EccListData>();
    
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ecc_main);
			
            shpr = getSharedPreferences("auth_pref", MODE_PRIVATE);

            lvDetail = findViewById(R.id.lvCustomList);

			String cell_ut = shpr.getString("cell_utente","");  
			String pass_ut = shpr.getString("passw_utente","");
			
			// The request runs in the background, so no rows exist yet when the next line binds
			// the list.
			AutenticaEcc(cell_ut,pass_ut);

			lvDetail.setAdapter(new
					EccAdapter(context, eccList));
		}

	/**
	 * Appends one row, storing each value exactly as the server sent it with no parsing.
	 */
	private void VisualEcc(
			String data, String codice, String controparte, String importo, String saldoprogr ){

		EccListData ld = new EccListData();
		
			ld.setData(data);
			ld.setCodice(codice);
			ld.setControparte(controparte);
			ld.setImporto(importo);
			ld.setSaldoprogr(saldoprogr);
			
			eccList.add(ld);
	}
	
	private void AutenticaEcc(final String cell,final String password) {

		RequestQueue req = Volley.newRequestQueue(this);

		StringRequest postRq = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String res) {
						
						try {														
							if (res != null ) {
								JSONObject jsonObj = new JSONObject(res);

								// getJSONArray throws if the key is missing, and getString throws
								// if an entry lacks a field; either way the catch ends parsing,
								// and rows added before that point stay in the list.
								ecc_book = jsonObj.getJSONArray("estr_conto"); 
								for (int i = 0; i < ecc_book.length(); i++) {
									JSONObject c = ecc_book.getJSONObject(i);
									
									VisualEcc(c.getString("dt_h"),c.getString("d_op"),c.getString("c_parte"),
											c.getString("impt"),c.getString("s_prog"));

									// Rebinding after each entry lets the list show every row
									// added so far.
									lvDetail.setAdapter(new
											EccAdapter(context, eccList));
								}

							}
						} catch (JSONException e) {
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
