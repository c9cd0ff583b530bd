/*
 * Describes a sectioned list whose rows are category headers or items, each addressed by list
 * position, category number and, for items, the offset within the category. getCategorySizes gives
 * each category's item count, and the view, enable and view-type queries come in header and item
 * forms.
 */
package com.netease.game.common.adapter;

import android.database.DataSetObserver;
import android.view.View;

/*
 * 可分类型的list，提供双层结构
 * 类似于ExpandableList的实现
 */
public interface ClassifiedListAdapter {
	
	public abstract void registerDataSetObserver(DataSetObserver observer);
	
	public abstract void unregisterDataSetObserver(DataSetObserver observer);
	
	public abstract int[] getCategorySizes();
	
	public abstract int getViewTypeCount();

	public abstract View getCategoryView(int position,int categoryNo, View convertView);

	public abstract View getItemView(int position,int categoryNo, int itemOffset, View convertView);
	
	public abstract boolean isCategoryEnable(int position,int categoryNo);

	public abstract boolean isCategoryFolding(int categoryNo);

	public abstract boolean isItemEnable(int position,int categoryNo, int itemOffset);
	
	public abstract int getItemViewType(int position, int categoryNo, int itemOffset);

	public abstract int getCategoryViewType(int position, int categoryNo);
}
