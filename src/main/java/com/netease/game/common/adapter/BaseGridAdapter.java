/*
 * Renders string labels as a grid of ToggleButtons and tracks which positions are checked. The
 * selection is stored as positions in selectedItems, not as labels. setSelectedItems and
 * getSelectedLabels translate through getItem, and each button's tag carries its position so that
 * onCheckedChanged can update the list when the user toggles it. Each cell's background is chosen
 * from its row and column so that corner cells get their own shapes, with subclasses naming the
 * drawable resources.
 */
package com.netease.game.common.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.netease.game.common.util.Tools;
import com.netease.gamewin3.overseas.R;

import java.util.ArrayList;

public abstract class BaseGridAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener {
	protected Context context;
	protected int columnCount;
	protected ArrayList<String> labels;
	/**
	 * Holds positions, not labels. setLabels leaves this list untouched, so the positions refer to
	 * whatever labels are set next.
	 */
	protected ArrayList<Integer> selectedItems = new ArrayList<Integer>();
	protected ColorStateList itemColors;

	private Drawable drawableChoosen;
	private float defaultTextSize;
	
	protected static final int COLOR_DEFAULT = Color.WHITE;

	protected BaseGridAdapter(Context context, ColorStateList itemColors,
			int columnCount) {
		this.context = context;
		this.itemColors = itemColors;
		this.columnCount = columnCount;

		drawableChoosen = context.getResources().getDrawable(
				R.drawable.list_item_check);
		drawableChoosen.setBounds(0, 0, drawableChoosen.getMinimumWidth(),
				drawableChoosen.getMinimumHeight());
	}

	public void setLabels(ArrayList<String> labels) {
		this.labels = labels;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends the position of each current label found in selectList to the existing selection,
	 * without clearing it or redrawing. Labels must therefore be set first, because the loop runs
	 * over getCount.
	 */
	public void setSelectedItems(ArrayList<String> selectList) {
		int length = getCount();
		for (int i = 0; i < length; i++) {
			String label = getItem(i);
			if (selectList.contains(label)) {
				selectedItems.add(i);
			}
		}
	}

	public ArrayList<String> getSelectedLabels() {
		ArrayList<String> selectItems = new ArrayList<String>();

		int length = getCount();
		for (int i = 0; i < length; i++) {
			if (selectedItems.contains(i)) {
				selectItems.add(getItem(i));
			}
		}

		return selectItems;
	}

	public void setAllSelected() {
		int length = getCount();
		selectedItems.clear();
		for (int i = 0; i < length; i++) {
			selectedItems.add(Integer.valueOf(i));
		}

		this.notifyDataSetChanged();
	}

	/**
	 * Builds a new list of every position not currently selected. For example, 4 labels with {1,3}
	 * selected become {0,2}.
	 */
	public void setReverse() {
		int length = getCount();
		ArrayList<Integer> temp = new ArrayList<Integer>();
		for (int i = 0; i < length; i++) {
			if (!selectedItems.contains(i)) {
				temp.add(i);
			}
		}

		selectedItems = temp;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return labels != null ? labels.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return labels != null ? labels.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToggleButton grid;

		if (convertView == null) {
			grid = new ToggleButton(context);
			// Captured from a fresh button so that recycled cells with short labels can return to
			// the default size.
			defaultTextSize = grid.getTextSize();
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			grid.setPadding(0, 0, 0, 0);
			grid.setCompoundDrawablePadding(Tools
					.getPixelByDip(context, -10));
			grid.setLayoutParams(params);
			grid.setSingleLine(true);
			grid.setEllipsize(TextUtils.TruncateAt.END);
			if (null != itemColors) {
				grid.setTextColor(itemColors);
			} else {
				grid.setTextColor(COLOR_DEFAULT);
			}
			grid.setOnCheckedChangeListener(this);
		} else {
			grid = (ToggleButton) convertView;
		}

		// The tag must be set before setChecked below, since the listener fires on that call and
		// reads the tag to know which position changed.
		grid.setTag(position);
		String labelText = labels.get(position);
		// Labels over four characters use 12sp, and shorter ones go back to the captured pixel
		// size.
		if (labelText.length() > 4) {
			grid.setTextSize(12);
		} else {
			grid.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
		}
		
		grid.setTextOn(labelText);
		grid.setTextOff(labelText);
		if (selectedItems.contains(position)) {
			grid.setChecked(true);
		} else {
			grid.setChecked(false);
		}

		int columnIndex = position % columnCount;
		int rowIndex = position / columnCount;
		int res = getGridBackgroundId(rowIndex, columnIndex);
		grid.setBackgroundResource(res);

		return grid;
	}

	/**
	 * Picks a corner drawable only for the leftmost and rightmost cells of the first and last
	 * rows, and all other cells get the middle one. For example, with 7 labels in 3 columns,
	 * maxRowIndex = 6/3 = 2, so position 6 is row 2 column 0 and gets bottom-left, while position
	 * 5 is in row 1 and gets the middle drawable.
	 */
	private int getGridBackgroundId(int rowIndex, int columnIndex) {
		int maxRowIndex = (getCount() - 1) / columnCount;

		if (0 == maxRowIndex) {	//only one row
			if (0 == columnIndex) {	//left
				return getFullLeftGridRes();
			} else if (columnIndex == columnCount - 1) {	//right
				return getFullRightGridRes();
			}
		} else {
			if (0 == rowIndex) {	//first row
				if (0 == columnIndex) {	//left
					return getTopLeftGridRes();
				} else if (columnIndex == columnCount - 1) {	//right
					return getTopRightGridRes();
				}
			} else if (maxRowIndex == rowIndex) { // last row
				if (0 == columnIndex) {	//left
					return getBottomLeftGridRes();
				} else if (columnIndex == columnCount - 1) {	//right
					return getBottomRightGridRes();
				}
			}
		}

		return getMiddleGridRes();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Integer position = (Integer) buttonView.getTag();
		if (isChecked) {
			if (!selectedItems.contains(position)) {
				selectedItems.add(position);
			}
		} else {
			if (selectedItems.contains(position)) {
				// position is an Integer, so this removes by value, not by index.
				selectedItems.remove(position);
			}
		}
	}

	public abstract int getFullLeftGridRes();

	public abstract int getFullRightGridRes();

	public abstract int getTopLeftGridRes();

	public abstract int getTopRightGridRes();

	public abstract int getBottomLeftGridRes();

	public abstract int getBottomRightGridRes();

	public abstract int getMiddleGridRes();
}
