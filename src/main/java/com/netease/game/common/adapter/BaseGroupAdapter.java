/*
 * Backs a list view with a List of items, one row per element, for subclasses that supply getView
 * using the inflater. setGroup(List) adopts the caller's list itself, while setGroup(array) clears
 * and refills whichever list is held at that moment.
 */
package com.netease.game.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGroupAdapter<T> extends BaseAdapter {
	protected List<T> group = new ArrayList<T>();
	protected Context context;
	protected LayoutInflater inflater;
	protected int layoutResId;
	
	// 默认每一行都可以点击.
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	public BaseGroupAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public BaseGroupAdapter(Context context, ArrayList<T> group) {
		this.context = context;
		this.group = group;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return group.size();
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions return null rather than throwing.
		if (position < 0 || position >= group.size())
			return null;
		return group.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return group.isEmpty();
	}

	public void clear() {
		// Replaces the list instead of clearing it, so a list handed in earlier is left intact.
		group = new ArrayList<T>();
		this.notifyDataSetChanged();
	}

	public void setGroup(List<T> list) {
		if (list != null) {
			group = list;
			this.notifyDataSetChanged();
		}
	}

	public void setGroup(T[] array) {
		if (array != null) {
			group.clear();
			for (T t : array) {
				group.add(t);
			}
			this.notifyDataSetChanged();
		}
	}

	public List<T> getGroup() {
		return group;
	}

	/**
	 * Final alias for notifyDataSetChanged, for callers that changed the list in place.
	 */
	public final void refresh() {
		this.notifyDataSetChanged();
	}
}
