/*
 * Holds one row as five text fields, each filled by its own setter and read directly by EccAdapter
 * in the same package.
 */
package com.velvitec;

public class EccListData {

	/**
	 * Any field not set stays null.
	 */
	String data, codice, controparte, importo, saldoprogr;

	public void setData(String data) {
		this.data = data;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public void setControparte(String controparte) {
		this.controparte = controparte;
	}

	public void setImporto(String importo) {
		this.importo = importo;
	}

	public void setSaldoprogr(String saldoprogr) {
		this.saldoprogr = saldoprogr;
	}
}
