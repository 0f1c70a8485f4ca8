/*
 * Base list adapter: it holds the item list, recycles rows through ViewHolder and asks the
 * subclass to bind each item in convert. Every mutator changes the held list in place and then
 * calls notifyDataSetChanged, so the list widget redraws after each edit.
 */
package com.valteza.doctor.MV.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类只需在 convert 中绑定一项数据。
 * 保存传入的列表本身（不复制），每次改动数据后刷新。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> datas;
	private int itemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.context = context;
		// A null list is replaced by an empty ArrayList, so size and add never meet null. A
		// caller's list is kept as given, so the caller's later edits show up here, and an
		// unmodifiable list makes the add methods throw.
		this.datas = datas == null ? new ArrayList<T>() : datas;
		this.itemLayoutId = itemLayoutId;
	}

	public abstract void convert(int position, ViewHolder helper, T item);

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row brings back its old holder, so convert must set every view in the row, or
		// content from another item stays visible.
		ViewHolder helper = ViewHolder.get(context, convertView, parent, itemLayoutId);
		convert(position, helper, getItem(position));
		return helper.getConvertView();
	}

	public List<T> getData() {
		return datas;
	}

	public void setData(List<T> datas) {
		this.datas = datas == null ? new ArrayList<T>() : datas;
		notifyDataSetChanged();
	}

	public void addData(T item) {
		datas.add(item);
		notifyDataSetChanged();
	}

	public void addData(List<T> items) {
		if (items != null) {
			datas.addAll(items);
		}
		// Notifies even when the argument was null and nothing was added.
		notifyDataSetChanged();
	}

	public void addToFirst(T item) {
		datas.add(0, item);
		notifyDataSetChanged();
	}

	public void removeData(int position) {
		// Removes by index, and an out-of-range position throws from the list.
		datas.remove(position);
		notifyDataSetChanged();
	}
}
