package com.velvitec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EccAdapter extends BaseAdapter {

	Context context;
	ArrayList<EccListData> eccList;

	public EccAdapter(Context context, ArrayList<EccListData> eccList) {
		this.context = context;
		this.eccList = eccList;
	}

	public int getCount() {
		return eccList.size();
	}

	public Object getItem(int position) {
		return eccList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup riga = (ViewGroup) View.inflate(context, R.layout.ecc_riga, null);
		EccListData ld = eccList.get(position);
		String[] campi = { ld.data, ld.codice, ld.controparte, ld.importo, ld.saldoprogr };
		for (int i = 0; i < campi.length; i++)
			((TextView) riga.getChildAt(i)).setText(campi[i]);
		return riga;
	}
}
