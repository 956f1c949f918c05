/*
 * Adapts a list of maps to a ListView by reading each map's "name" entry. The adapter keeps the
 * very list the caller passes, so the caller's later changes show after notifyDataSetChanged.
 */
package com.nordavex.haier.haierinterneticebox.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the devices found while binding; each row shows the entry's "name".
 */
public class BindingDeviceListAdapter extends BaseAdapter {

	ArrayList<HashMap<String, String>> deviceList;

	LayoutInflater inflater;

	public BindingDeviceListAdapter(Activity activity, ArrayList<HashMap<String, String>> deviceList) {
		inflater = LayoutInflater.from(activity);
		this.deviceList = deviceList;
	}

	@Override
	public int getCount() {
		return deviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return deviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled row to reuse; passing false applies the parent's
		// layout params without attaching the row to the parent.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_device_list, parent, false);
		}
		TextView txtView = (TextView) convertView.findViewById(R.id.tv);
		// A map without "name" passes null, which TextView shows as empty text.
		txtView.setText(deviceList.get(position).get("name"));
		return convertView;
	}
}
