package com.netease.game.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into one list: each section is a header row followed by its items when
 * expanded. Subclasses must fill mExpansionArray and mSizeArray with equal lengths before any
 * call.
 */
public abstract class BaseStickyExpandableAdapter extends BaseAdapter {
	protected boolean[] mExpansionArray;
	protected int[] mSizeArray;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Check if we are getting item or section
		SectionAndIndex sectionAndIndex = getIndex(position);

		final int section = sectionAndIndex.section;
		final int index = sectionAndIndex.index;

		// Check if item is expanded to decide what to draw
		if (index > -1) {
			// index is -1 for header rows and 0 or greater for items.
			convertView = getItemView(sectionAndIndex.section, sectionAndIndex.index, convertView, parent);
		} else {
			// Draw section layout
			convertView = getSectionHeaderView(sectionAndIndex.section, convertView, parent, isExpanded(section));

			// Add onclick listener for section
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Toggle expansion when section is clicked

					toggleExpansion(section);

					// And refresh listview
					notifyDataSetChanged();
				}
			});

		}

		return convertView;
	}

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent, boolean isExpanded);

	public abstract View getItemView(int section, int index, View convertView, ViewGroup parent);

	/**
	 * Number of elements being displayed
	 */
	@Override
	public int getCount() {

		// Start with number of sections
		int count = mSizeArray.length;
		// With sizes [2, 3] and only the first section expanded, the count is 2 headers + 2 items
		// = 4.
		int n = count;

		// Loop through sizes and add to total element count
		for (int i = 0; i < n; i++) {
			if (mExpansionArray[i]) {
				count += mSizeArray[i];
			}
		}

		return count;
	}

	public boolean isExpanded(int section) {
		return mExpansionArray[section];
	}

	/**
	 * Toggles the expansion status. If it is currently expanded, it will be collapsed and vice versa.
	 * 
	 * @return new status of this section
	 */
	public boolean toggleExpansion(int section) {
		mExpansionArray[section] = !mExpansionArray[section];

		return mExpansionArray[section];
	}

	/**
	 * Return the section and index of a linear list position.
	 * An index of -1 means the position is the section header.
	 */
	public SectionAndIndex getIndex(int position) {
		// Requires 0 <= position < getCount(). Larger values run past the arrays. Example with
		// sizes [2, 3], both expanded, position 4: 4-3=1, then 1-4=-3, section 1, index 3-3=0.
		// Position 3 gives index -1, the header.
		final SectionAndIndex sectionAndIndex = new SectionAndIndex();

		// Skip whole sections (header plus visible items) until the position falls inside one
		int i = 0;
		while (position > -1) {
			if (mExpansionArray[i]) {
				position -= mSizeArray[i] + 1;
			} else {
				position--;
			}
			i++;
		}
		i--;

		sectionAndIndex.section = i;
		if (mExpansionArray[i]) {
			// position is now negative, counted back from the end of this section
			sectionAndIndex.index = mSizeArray[i] + position;
		} else {
			sectionAndIndex.index = -1;
		}

		return sectionAndIndex;
	}

	public static class SectionAndIndex {
		public int section, index;
	}

}
