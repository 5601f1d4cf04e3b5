package com.velvitec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TrackEsercAdpt extends BaseAdapter {

	Context context;
	ArrayList<TrackListEsercenti> trackList;

	public TrackEsercAdpt(Context context, ArrayList<TrackListEsercenti> trackList) {
		this.context = context;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup riga = (ViewGroup) View.inflate(context, R.layout.track_riga, null);
		TrackListEsercenti ld = trackList.get(position);
		String[] campi = { ld.ragsoc, ld.cashback, ld.descrAtt, ld.indirizzo, ld.cap, ld.comune, ld.tel };
		for (int i = 0; i < campi.length; i++)
			((TextView) riga.getChildAt(i)).setText(campi[i]);
		return riga;
	}
}
