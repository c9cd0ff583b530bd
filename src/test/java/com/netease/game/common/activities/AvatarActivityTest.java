/*
 * Robolectric test of the avatar flow started from Lua against a local stub server: Lua opens
 * AvatarActivity, the test feeds back a picked bitmap, and expects Lua's reply to be the uploaded
 * image's URL.
 */
package com.netease.game.common.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.netease.game.common.util.IntentUtils;
import com.netease.game.stub.server.LotteryStubServer;

import org.cocos2dx.lib.LuaHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvatarActivityTest {
	private LotteryStubServer server;
	private LuaHost host;

	@Before
	public void setUp() throws Exception {
		server = new LotteryStubServer(0);
		host = new LuaHost(null).start();
		// The stub server's base URL is one of the public params Lua sets here.
		host.call("setHTTPPublicParams(\"1\", \"lottery\", \"1\", \"android\", \"0\", \"1.0\", \"test\", \"1\", \"0\", \""
				+ server.getBaseUrl() + "\", 1)");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pickedPictureIsUploadedAndLuaGetsAvatarUrl() throws Exception {
		// The last argument, 9, is the id the reply comes back on, read later by awaitReply(9).
		host.call("updateAvatar(\"10001\", \"token-10001\", \"1\", 9)");
		assertTrue(host.top() instanceof AvatarActivity);
		host.tap("tv_pic_from_gallery");

		Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
		// Delivers the bitmap as the result of the pick-photo intent, as if the gallery had
		// returned it.
		shadowOf(host.top()).receiveResult(IntentUtils.getPickPhotoIntent(), Activity.RESULT_OK, picked);
		String url = host.awaitReply(9);
		assertTrue(url, url != null && url.startsWith(server.getBaseUrl() + "avatar/10001.png"));
	}
}
