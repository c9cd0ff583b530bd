/*
 * Exposes read-only user and app data to other processes as a ContentProvider under the
 * "com.netease.caipiao" authority. query maps the userInfo and appInfo paths to two cursor
 * classes. These cursors read values live from AppContext's session, URSAuth's cache and
 * LTRepository on each getter call rather than holding rows. Insert, update and delete change
 * nothing, and getType returns null.
 */
package com.netease.game.publicserviceimpl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.types.UserSession;
import com.netease.urs.auth.URSAuth;

public class TestProvider extends ContentProvider {
	static final String AUTHORITY = "com.netease.caipiao";
	static final String USER_INFO = "userInfo";
	static final String APP_INFO = "appInfo";
	static final int CODE_USERINFO = 1;
	static final int CODE_APPINFO = 2;
	
	UriMatcher uriMatcher;
	
	class CursorUserInfo extends BaseCursor {
		/**
		 * Column indexes 0 to 4 are read with getString; "apiLevel" at index 5 is read with
		 * getInt.
		 */
		String[] colNames = new String[]{"user", "id", "token", "session", "state", "apiLevel"};

		@Override
		public String getString(int columnIndex) {
			UserSession us = AppContext.getInstance().getSession();
			// With no session, every string column is null, including id and token, even though
			// those come from URSAuth.
			if (null == us) return null;
			if (columnIndex == 0) return us.getAccount();
			else if (columnIndex == 1) return URSAuth.getInstance().getCachedID();
			else if (columnIndex == 2) return URSAuth.getInstance().getCachedToken();
			else if (columnIndex == 3) return us.getId();
			else if (columnIndex == 4) return us.isLoggedIn() ? "true" : "false";
			return null;
		}

		@Override
		public String[] getColumnNames() {
			return colNames;
		}

		@Override
		public int getInt(int column) {
			if (column == 5) return 10;
			// For any column other than 5, getInt returns the numeric session state, or -1 without
			// a session. Reading the "state" column with getString instead gives isLoggedIn as
			// "true" or "false".
			UserSession us = AppContext.getInstance().getSession();
			if (null == us) return -1;
			return us.getState();
		}
		
	}
	
	class CursorAppInfo extends BaseCursor {
		String[] colNames = new String[]{"ua", "channel", "product", "version", "versionCode"};
		@Override
		public String getString(int columnIndex) {
			if (columnIndex == 0) return LTRepository.getUserAgent();
			else if (columnIndex == 1) return LTRepository.GetChannel();
			else if (columnIndex == 2) return LTRepository.getProductId();
			else if (columnIndex == 3) return LTRepository.GetVersion();
			else if (columnIndex == 4) return LTRepository.getVersionCode();
			return null;
		}
		@Override
		public String[] getColumnNames() {
			return colNames;
		}
		@Override
		public int getInt(int column) {
			// Every getInt call returns the session state, or -1 with no session, whatever the
			// column index.
			UserSession us = AppContext.getInstance().getSession();
			if (null == us) return -1;
			return us.getState();
		}		
	}
	
	@Override
	public boolean onCreate() {
		// query depends on this matcher, so it needs onCreate to have run first. NO_MATCH makes
		// unknown paths fall through the switch below.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, USER_INFO, CODE_USERINFO);
		uriMatcher.addURI(AUTHORITY, APP_INFO, CODE_APPINFO);
		return false;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor rs = null;
		// Columns, selection, arguments and sort order are all ignored, and an unmatched Uri
		// returns null.
		switch (uriMatcher.match(uri)){
		case CODE_USERINFO:
			rs = new CursorUserInfo();
			break;
		case CODE_APPINFO:
			rs = new CursorAppInfo();
			break;
		}
		return rs;
	}

}
