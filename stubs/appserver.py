# Stand-in for the app server, which can't be had here: an HTTP server on 127.0.0.1
# (python3 stubs/appserver.py PORT) answering its three PHP pages from appserver.json.
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

dati = json.load(open(sys.path[0] + '/appserver.json'))
posizione = ('Latitude', 'Longitude')


class Pagine(BaseHTTPRequestHandler):

	def do_POST(self):
		modulo = parse_qs(self.rfile.read(int(self.headers['Content-Length'])).decode())
		utente = dati['utenti'].get(modulo.get('cellulare', [''])[0], {})
		pagina = self.path.rsplit('/', 1)[1]
		risposta = {'success': 0}
		if modulo.get('password') == [utente.get('password')]:
			if pagina == 'ecc_utente.php':
				saldo, conto = 0, []
				for data, codice, controparte, importo in sorted(utente['movimenti']):
					saldo += importo
					conto.append({'dt_h': data, 'd_op': codice, 'c_parte': controparte, 'impt': '%.2f' % importo, 's_prog': '%.2f' % saldo})
				risposta = {'estr_conto': conto}
			elif pagina == 'track_eser181.php':
				risposta = {'lista_eserc': [{k: e[k] for k in e if k not in posizione} for e in dati['esercenti']]}
			elif pagina == 'vis_map_eserc2.php':
				risposta = {'map_esercente': [{k: e[k] for k in ('Rag_Sociale', 'Descr_Attivita') + posizione} for e in dati['esercenti']]}
		corpo = json.dumps(risposta).encode()
		self.send_response(200)
		self.send_header('Content-Length', len(corpo))
		self.end_headers()
		self.wfile.write(corpo)


HTTPServer(('127.0.0.1', int(sys.argv[1])), Pagine).serve_forever()
