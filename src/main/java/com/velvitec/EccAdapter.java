/*
 * Adapts a list of EccListData entries for a ListView. Each entry shows as one plain text item,
 * with its five fields on separate lines.
 */
package com.velvitec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EccAdapter extends BaseAdapter {

	/**
	 * The caller's list is held by reference and not copied, so changes to it show after
	 * notifyDataSetChanged.
	 */
	ArrayList<EccListData> eccList;

	public EccAdapter(Context context, ArrayList<EccListData> eccList) {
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

	/**
	 * Inflates a new row on every call and ignores convertView, so no row is recycled. A field
	 * that is still null shows as the text null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView riga = (TextView) View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
		EccListData ld = eccList.get(position);
		riga.setText(ld.data + "\n" + ld.codice + "\n" + ld.controparte + "\n" + ld.importo + "\n" + ld.saldoprogr);
		return riga;
	}
}
