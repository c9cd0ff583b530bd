package com.netease.game.publicserviceimpl;

import android.database.AbstractCursor;

/**
 * A one-row cursor; subclasses give the column names and the String and int values.
 */
public abstract class BaseCursor extends AbstractCursor {

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public short getShort(int column) {
		return (short) getInt(column);
	}

	@Override
	public long getLong(int column) {
		return getInt(column);
	}

	@Override
	public float getFloat(int column) {
		return getInt(column);
	}

	@Override
	public double getDouble(int column) {
		return getInt(column);
	}

	@Override
	public boolean isNull(int column) {
		return getString(column) == null;
	}
}
