/*
 * Robolectric tests of the nick-name screen opened from Lua: each test starts from a tourist
 * login, calls changeNickNameFunc and checks what Lua receives and which toast appears. A random
 * name must come back to Lua both as the bare name and as a gender=...&nickName=... reply, then
 * the screen returns to the Lua activity; an empty or padded one-character name is refused with a
 * toast and nothing reaches Lua.
 */
package com.netease.game.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.netease.game.stub.server.LotteryStubServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.LuaHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NickNameActivityTest {
	private LotteryStubServer server;
	private LuaHost host;

	@Before
	public void setUp() throws Exception {
		server = new LotteryStubServer(0);
		host = new LuaHost(null).start();
		host.call("setHTTPPublicParams(\"1\", \"lottery\", \"1\", \"android\", \"0\", \"1.0\", \"test\", \"1\", \"0\", \""
				+ server.getBaseUrl() + "\", 1)");
		// Each test starts with this tourist login already in place.
		host.call("setTouristLogin(\"10001\", \"token-10001\", \"guest\", 0)");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lua's reply on the id that starts with the given text, waited for up to 5 s. */
	private String reply(int id, String prefix) {
		// 50 rounds of 100 ms settling give the 5 s limit; null comes back if no matching call
		// arrives.
		for (int i = 0; i < 50; i++) {
			for (Cocos2dxLuaJavaBridge.Call c : host.received()) {
				if (c.functionId == id && c.value != null && c.value.startsWith(prefix)) {
					return c.value;
				}
			}
			host.settle(100);
		}
		return null;
	}

	@Test
	public void randomNameIsSubmittedAndLuaGetsGenderAndName() throws Exception {
		host.call("changeNickNameFunc(\"old\", \"1\", 7)");
		assertTrue(host.top() instanceof NickNameActivity);
		host.tap("btn_random_nickname");
		// Waits up to 5 s for the random name to replace "old" in the field before reading it.
		for (int i = 0; i < 50 && ((TextView) host.view("et_nickname")).getText().toString().equals("old"); i++) {
			host.settle(100);
		}
		String name = ((TextView) host.view("et_nickname")).getText().toString();
		assertTrue(name, name.length() >= 2 && !name.equals("old"));

		host.tap("btn_right");
		assertEquals(name, host.awaitReply(7)); // AppContext's nick-name id, once the server has taken the name
		// The same reply id also gets the gender and name; reply picks that call out by its
		// prefix.
		assertEquals("gender=1&nickName=" + name, reply(7, "gender="));
		host.settle(300);
		assertTrue(host.top() instanceof org.cocos2dx.lua.AppActivity);
	}

	@Test
	public void paddedOneCharacterNameIsRefusedAndLuaIsNotTold() throws Exception {
		host.call("changeNickNameFunc(\"old\", \"1\", 9)");
		// The spaces around one letter must not count toward the 2-character minimum.
		host.type("et_nickname", " a ");
		host.tap("btn_right");
		host.settle(500);
		assertEquals("昵称需在2-10个字符以内", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof NickNameActivity);
		assertTrue(host.received().isEmpty());
	}

	@Test
	public void emptyNameIsRefusedWithoutRequest() throws Exception {
		host.call("changeNickNameFunc(\"\", \"2\", 8)");
		host.tap("btn_right");
		host.settle(500);
		assertEquals("昵称信息不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof NickNameActivity);
		assertTrue(host.received().isEmpty());
	}
}
