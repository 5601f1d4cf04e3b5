/*
 * Adapts a list of TrackListEsercenti entries for a ListView. Each entry shows as one plain text
 * item, with its seven fields on separate lines.
 */
package com.velvitec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TrackEsercAdpt extends BaseAdapter {

	/**
	 * The caller's list is held by reference and not copied, so later changes to it reach this
	 * adapter.
	 */
	ArrayList<TrackListEsercenti> trackList;

	public TrackEsercAdpt(Context context, ArrayList<TrackListEsercenti> trackList) {
		this.trackList = trackList;
	}

	public int getCount() {
		return trackList.size();
	}

	public Object getItem(int position) {
		return trackList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new row on every call and ignores convertView. Any unset field shows as the text
	 * null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView riga = (TextView) View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
		TrackListEsercenti ld = trackList.get(position);
		riga.setText(ld.ragsoc + "\n" + ld.cashback + "\n" + ld.descrAtt + "\n" + ld.indirizzo
				+ "\n" + ld.cap + "\n" + ld.comune + "\n" + ld.tel);
		return riga;
	}
}
