/*
 * Robolectric tests run the login flow end to end. Each test sets the reply a local HTTP server
 * will give, fills phone and password, clicks a button and starts the screen that click launched.
 * It then checks both the text the screen shows and the request it sent. A static block sends
 * every https URL to that server, whose port avviaServer stores in the porta property. The nested
 * Avvio class runs the same path with values taken from system properties.
 */
package com.velvitec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;
import java.net.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SchermateTest {

	// Run by stubs/avvia, against stubs/appserver.py.
	@RunWith(RobolectricTestRunner.class)
	public static class Avvio {
		@Test
		public void avvia() throws Exception {
			// bottone names a field of R.id, read by reflection, so an unknown name throws
			// NoSuchFieldException.
			System.out.println(mostra(apri(System.getProperty("cell"), System.getProperty("passw"),
					R.id.class.getField(System.getProperty("bottone")).getInt(null))));
		}
	}

	/**
	 * Shared with the server thread: risposta is the body every request gets, and richiesta is the
	 * last request's path plus its body.
	 */
	static volatile String risposta, richiesta;

	// The https pages are asked of 127.0.0.1, port "porta".
	static {
		// The factory can be set only once per JVM, hence the static block. Returning null for
		// other protocols keeps their default handlers.
		URL.setURLStreamHandlerFactory(protocollo -> "https".equals(protocollo) ? new URLStreamHandler() {
			protected URLConnection openConnection(URL u) throws java.io.IOException {
				// getFile keeps path and query, so only scheme, host and port change. porta is
				// read on each connection, after avviaServer has set it.
				return new URL("http://127.0.0.1:" + System.getProperty("porta") + u.getFile()).openConnection();
			}
		} : null);
	}

	@BeforeClass
	public static void avviaServer() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			richiesta = x.getRequestURI().getPath() + " " + new String(x.getRequestBody().readAllBytes());
			// A length of 0 sends the body chunked, so its size need not be known first.
			x.sendResponseHeaders(200, 0);
			x.getResponseBody().write(risposta.getBytes());
			x.close();
		});
		server.start();
		System.setProperty("porta", "" + server.getAddress().getPort());
	}

	static Activity apri(String cell, String passw, int bottone) throws Exception {
		Accesso accesso = Robolectric.buildActivity(Accesso.class).setup().get();
		accesso.etCell.setText(cell);
		accesso.etPassw.setText(passw);
		accesso.findViewById(bottone).performClick();
		// This expects the click to start an activity. If none starts, this gives null and the
		// next line throws.
		Intent schermata = shadowOf(accesso).getNextStartedActivity();
		// The same Intent is passed on, and setup runs the new screen through its full start-up
		// lifecycle.
		return Robolectric.buildActivity(Class.forName(schermata.getComponent().getClassName())
				.asSubclass(Activity.class), schermata).setup().get();
	}

	static String mostra(Activity schermata) throws InterruptedException {
		String testo = "";
		// Polls up to 100 times, 50 ms apart (about 5 seconds), and stops as soon as any text
		// appears.
		for (int i = 0; i < 100 && testo.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			if (schermata instanceof ReadTrack) {
				GoogleMap map = ((ReadTrack) schermata).map;
				// Each marker becomes one line of the form title | snippet | lat, lng, with | info
				// added if its info window was shown.
				for (Marker m : map.markers)
					testo += m.options.title + " | " + m.options.snippet + " | " + m.options.position.latitude + ", "
							+ m.options.position.longitude + (m.infoWindowShown ? " | info\n" : "\n");
				if (map.target != null)
					testo += "camera " + map.target.latitude + ", " + map.target.longitude + " zoom " + map.zoom;
			} else {
				// The first child of the content view is taken as the ListView, so a list screen
				// whose root is another view throws ClassCastException.
				ListView lv = (ListView) ((ViewGroup) schermata.findViewById(android.R.id.content)).getChildAt(0);
				for (int r = 0; r < lv.getAdapter().getCount(); r++)
					testo += ((TextView) lv.getAdapter().getView(r, null, lv)).getText() + "\n\n";
			}
		}
		return testo;
	}

	// Accesso keeps what is typed in auth_pref and opens the button's screen, which posts it to its page.
	static void verifica(int bottone, String pagina, String mostrato) throws Exception {
		assertEquals(mostrato, mostra(apri("333", "pw", bottone)));
		assertEquals("/android_php01/" + pagina + " password=pw&cellulare=333&", richiesta);
	}

	@Test
	public void readEccMostraIMovimenti() throws Exception {
		// Each estr_conto object gives one row. In the expected text its five values are joined by
		// newlines and the rows are separated by a blank line.
		risposta = "{estr_conto:[{dt_h:'d1',d_op:'o1',c_parte:'c1',impt:'i1',s_prog:'s1'},{dt_h:'d2',d_op:'o2',c_parte:'c2',impt:'i2',s_prog:'s2'}]}";
		verifica(R.id.btEcc, "ecc_utente.php", "d1\no1\nc1\ni1\ns1\n\nd2\no2\nc2\ni2\ns2\n\n");
	}

	@Test
	public void trackEsercentiMostraIlCashback() throws Exception {
		risposta = "{lista_eserc:[{Rag_Sociale:'r',Cash_Back:'5',Descr_Attivita:'d',Indirizzo:'i',Cap:'c',Comune:'m',Tel:'t'},{Cash_Back:''}]}";
		// The second entry, with only an empty Cash_Back, adds no row, and 5 shows as CashBack :
		// 5.00 %.
		verifica(R.id.btEsercenti, "track_eser181.php", "r\nCashBack :  5.00 %\nd\ni\nc\nm\nTel. t\n\n");
	}

	@Test
	public void readTrackMetteIMarkers() throws Exception {
		risposta = "{map_esercente:[{Rag_Sociale:'r1',Descr_Attivita:'d1',Latitude:'45.1',Longitude:'9.2'},"
				+ "{Rag_Sociale:'r2',Descr_Attivita:'d2',Latitude:'45.3',Longitude:'9.4'},{Rag_Sociale:0,Descr_Attivita:0,Latitude:''}]}";
		// The third entry, with an empty Latitude, adds no marker. The camera ends on the last
		// marker, 45.3, 9.4, at zoom 15.
		verifica(R.id.btMappa, "vis_map_eserc2.php", "r1 | d1 | 45.1, 9.2 | info\nr2 | d2 | 45.3, 9.4 | info\ncamera 45.3, 9.4 zoom 15.0");
	}

	@Test
	public void rispostaSenzaElencoLasciaLaListaVuota() throws Exception {
		risposta = "{success:0}";
		// A reply without estr_conto leaves the list empty, so mostra uses all 100 polls and
		// returns empty text.
		verifica(R.id.btEcc, "ecc_utente.php", "");
	}
}
