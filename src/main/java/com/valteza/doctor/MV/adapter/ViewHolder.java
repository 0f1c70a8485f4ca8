/*
 * Caches the child views of one inflated row, so findViewById runs once per id per row. The holder
 * is stored as the row view's tag; get returns it for a recycled row and inflates a new row
 * otherwise.
 */
package com.valteza.doctor.MV.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表项的控件缓存，随 convertView 复用
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot false applies the parent's layout params but leaves adding the row to the
		// list widget.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		// A convertView whose tag is not a ViewHolder, for example one from another adapter, is
		// not reused, and a fresh row is inflated.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			return (ViewHolder) convertView.getTag();
		}
		return new ViewHolder(context, parent, layoutId);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// An id that is not found caches null, so a later call looks it up again.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong type fails with ClassCastException where
		// the caller assigns the result.
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		// Throws if the id is missing or is not a TextView.
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public View getConvertView() {
		return convertView;
	}
}
