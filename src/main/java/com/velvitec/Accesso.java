/*
 * Login screen: it saves the typed phone number and password in the private auth_pref preferences,
 * then opens the screen that matches the clicked button.
 */
package com.velvitec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class Accesso extends Activity {

	EditText etCell, etPassw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accesso);
		etCell = findViewById(R.id.etCell);
		etPassw = findViewById(R.id.etPassw);
	}

	public void apri(View bottone) {
		// commit writes synchronously, so both values are stored before startActivity runs.
		getSharedPreferences("auth_pref", MODE_PRIVATE).edit()
				.putString("cell_utente", etCell.getText().toString())
				.putString("passw_utente", etPassw.getText().toString()).commit();
		// btEcc opens ReadEcc and btEsercenti opens TrackEsercenti; any other button, such as
		// btMappa, opens ReadTrack.
		startActivity(new Intent(this, bottone.getId() == R.id.btEcc ? ReadEcc.class
				: bottone.getId() == R.id.btEsercenti ? TrackEsercenti.class : ReadTrack.class));
	}
}
