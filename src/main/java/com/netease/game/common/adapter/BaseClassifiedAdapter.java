/*
 * Holds categories as a list of item lists and answers the ClassifiedListAdapter queries from it,
 * with subclasses supplying only the category and item views. Changes reach listeners through the
 * shared DataSetObservable. clear notifies by itself, while setClasses only stores the data and
 * recounts rows, so a caller follows it with refresh. Lookups tolerate a null outer list, null
 * inner lists and out-of-range indexes by returning null or zero.
 */
package com.netease.game.common.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import java.util.List;

public abstract class BaseClassifiedAdapter<T> implements  ClassifiedListAdapter {
	
private final DataSetObservable observable = new DataSetObservable();
	
	private List<List<T>> classes;
	/**
	 * Number of rows shown: one header per non-null category plus its items. For example, [[a,b],
	 * null, [c]] gives 1+2 + 1+1 = 5.
	 */
	private int listCount;
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	public void refresh() {
		observable.notifyChanged();
	}
	
	public void clear() {
		classes = null;
		listCount = 0;
		refresh();
	}
	
	public T getItem(int categoryNo, int itemOffset) {
		T ret = null;
		if(classes != null && categoryNo >= 0 && categoryNo < classes.size()) {
			List<T> subList = classes.get(categoryNo);
			if(subList != null && itemOffset >= 0 && itemOffset < subList.size()) {
				ret = subList.get(itemOffset);
			}
		}
		return ret;
	}
	
	public int getItemsCount() {
		int size = 0;
		if(classes != null) {
			for(int i=0; i<classes.size(); ++i) {
				if(classes.get(i) != null) {
					size += classes.get(i).size();
				}
			}
		}
		return size;
	}
	
	/**
	 * Returns null, not an empty array, when no categories are set, and a null category counts as
	 * size zero.
	 */
	public int[] getCategorySizes() {
		int[] ret = null;
		if(classes != null && classes.size() > 0) {
			ret = new int[classes.size()];
			for(int i=0; i<ret.length; ++i) {
				ret[i] = classes.get(i) == null ? 0 : classes.get(i).size();
			}
		}
		return ret;
	}
	
	public int getListCount() {
		return listCount;
	}
	public List<List<T>> getClasses() {
		return classes;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isCategoryEnable(int position, int categoryNo) {
		return false;
	}

	@Override
	public boolean isItemEnable(int position, int categoryNo, int itemOffset) {
		return true;
	}

	/**
	 * A null argument is ignored and the previous data is kept; use clear to drop it.
	 */
	public void setClasses(List<List<T>> classes) {
		if(classes != null) {
			this.classes = classes;
			listCount = 0;
			for(List<T> list : classes) {
				if(list != null) {
					++listCount;
					listCount += list.size();
				}
			}
		}
	}
	
	public abstract View getCategoryView(int position,int categoryNo, View convertView);

	public abstract View getItemView(int position,int categoryNo, int itemOffset, View convertView);
	
	public boolean isCategoryFolding(int categoryNo){
		return false;
	}

	@Override
	public int getItemViewType(int position, int categoryNo, int itemOffset) {
		return 0;
	}

	public int getCategoryViewType(int position, int categoryNo) {
		return 1;
	}
}
