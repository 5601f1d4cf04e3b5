package com.velvitec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SchermateTest {

	static volatile String risposta = "{}", richiesta;

	@BeforeClass
	public static void avviaServer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			richiesta = x.getRequestURI() + "?" + new String(x.getRequestBody().readAllBytes());
			x.sendResponseHeaders(200, 0);
			x.getResponseBody().write(risposta.getBytes());
			x.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T apri(String cell, String passw, int bottone) throws Exception {
		Accesso accesso = Robolectric.buildActivity(Accesso.class).setup().get();
		accesso.etCell.setText(cell);
		accesso.etPassw.setText(passw);
		accesso.findViewById(bottone).performClick();
		Intent schermata = shadowOf(accesso).getNextStartedActivity();
		return (T) Robolectric.buildActivity(Class.forName(schermata.getComponent().getClassName())
				.asSubclass(Activity.class), schermata).setup().get();
	}

	static void attendi(BooleanSupplier fatto) throws InterruptedException {
		for (int i = 0; i < 100 && !fatto.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String righe(ListView lv) {
		String righe = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ViewGroup riga = (ViewGroup) lv.getAdapter().getView(i, null, lv);
			for (int j = 0; j < riga.getChildCount(); j++)
				righe += ((TextView) riga.getChildAt(j)).getText() + (j < riga.getChildCount() - 1 ? " | " : "\n");
		}
		return righe;
	}

	static String markers(GoogleMap map) {
		String markers = "";
		for (Marker m : map.markers)
			markers += m.options.title + " | " + m.options.snippet + " | " + m.options.position.latitude + ", "
					+ m.options.position.longitude + (m.infoWindowShown ? " | info\n" : "\n");
		return markers + "camera " + map.target.latitude + ", " + map.target.longitude + " zoom " + map.zoom;
	}

	@Test
	public void readEccMostraIMovimenti() throws Exception {
		risposta = "{estr_conto:[{dt_h:'d1',d_op:'o1',c_parte:'c1',impt:'i1',s_prog:'s1'},{dt_h:'d2',d_op:'o2',c_parte:'c2',impt:'i2',s_prog:'s2'}]}";
		ListView lv = apri("333", "pw", R.id.btEcc).findViewById(R.id.lvCustomList);
		attendi(() -> lv.getAdapter().getCount() == 2);
		assertTrue(richiesta, richiesta.contains("/ecc_utente.php?") && richiesta.contains("cellulare=333&") && richiesta.contains("password=pw&"));
		assertEquals("d1 | o1 | c1 | i1 | s1\nd2 | o2 | c2 | i2 | s2\n", righe(lv));
	}

	@Test
	public void trackEsercentiMostraIlCashback() throws Exception {
		risposta = "{lista_eserc:[{Rag_Sociale:'r',Cash_Back:'5',Descr_Attivita:'d',Indirizzo:'i',Cap:'c',Comune:'m',Tel:'t'}]}";
		ListView lv = apri("333", "pw", R.id.btEsercenti).findViewById(R.id.lvAccessi);
		attendi(() -> lv.getAdapter().getCount() == 1);
		assertTrue(richiesta.contains("/track_eser181.php?"));
		assertEquals("r | CashBack :  5.00 % | d | i | c | m | Tel. t\n", righe(lv));
	}

	@Test
	public void readTrackMetteIMarkers() throws Exception {
		risposta = "{map_esercente:[{Rag_Sociale:'r1',Descr_Attivita:'d1',Latitude:'45.1',Longitude:'9.2'},"
				+ "{Rag_Sociale:'r2',Descr_Attivita:'d2',Latitude:'45.3',Longitude:'9.4'}]}";
		GoogleMap map = SchermateTest.<ReadTrack>apri("333", "pw", R.id.btMappa).map;
		attendi(() -> map.markers.size() == 2);
		assertTrue(richiesta.contains("/vis_map_eserc2.php?"));
		assertEquals("r1 | d1 | 45.1, 9.2 | info\nr2 | d2 | 45.3, 9.4 | info\ncamera 45.3, 9.4 zoom 15.0", markers(map));
	}

	@Test
	public void rispostaSenzaElencoLasciaLaListaVuota() throws Exception {
		risposta = "{success:0}";
		ReadEcc schermata = apri("333", "pw", R.id.btEcc);
		attendi(() -> false);
		assertEquals(0, schermata.lvDetail.getAdapter().getCount());
		assertFalse(schermata.isFinishing());
	}

	@Test
	public void accessoSalvaLeCredenzialiEApreLeSchermate() throws Exception {
		assertTrue(apri("1", "a", R.id.btEcc) instanceof ReadEcc);
		assertTrue(apri("2", "b", R.id.btEsercenti) instanceof TrackEsercenti);
		assertTrue(apri("3", "c", R.id.btMappa) instanceof ReadTrack);
		SharedPreferences auth = RuntimeEnvironment.getApplication().getSharedPreferences("auth_pref", 0);
		assertEquals("3 c", auth.getString("cell_utente", "") + " " + auth.getString("passw_utente", ""));
	}
}
