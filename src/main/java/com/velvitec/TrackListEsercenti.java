/*
 * Holds one list entry as seven text fields, each filled by its own setter and read directly by
 * TrackEsercAdpt in the same package.
 */
package com.velvitec;

public class TrackListEsercenti {

	/**
	 * All seven fields stay null until their setters run.
	 */
	String ragsoc, cashback, descrAtt, indirizzo, cap, comune, tel;

	public void setRagsoc(String ragsoc) {
		this.ragsoc = ragsoc;
	}

	public void setCashback(String cashback) {
		this.cashback = cashback;
	}

	public void setDescrAtt(String descrAtt) {
		this.descrAtt = descrAtt;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
