/*
 * Base list adapter that holds an ArrayList of rows plus the activity's screen width and height,
 * which subclasses use to inflate and size row views in getView. Replacing the list through
 * setItems refreshes the bound view, and a null list reads as empty.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class AbstractListAdapter extends BaseAdapter {
	protected ArrayList items;
	protected Activity activity;
	protected int width;
	protected int height;

	/**
	 * 构造器
	 * 
	 * @param activity 实例化者
	 * @param items 列表数据项
	 */
	public AbstractListAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		// Width and height are read before setItems runs, so subclass field initializers can
		// already use them.
		this.width = activity.getWindowManager().getDefaultDisplay().getWidth();
		this.height = activity.getWindowManager().getDefaultDisplay().getHeight();
		setItems(items);
	}
		
	/**
	 * 设置指定位置的列表数据项
	 * 
	 * @param position 列表项位置
	 * @param data 数据项
	 */
	public final void setItemAt(int position, Object data) {
		// Unlike setItems, this triggers no refresh, so callers must call notifyDataSetChanged
		// themselves.
		items.set(position, data);
	}
	
	/**
	 * 设置列表数据项，并刷新显示
	 * 
	 * @param items 列表数据项
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
