package com.netease.game.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import org.junit.Test;

public class JsonSerializerTest {

	/** Lua-bridge maps: small JSON ints must come back as Integer (ShareManager casts them). */
	@Test
	public void smallIntsBecomeInteger() {
		HashMap<?, ?> map = JsonSerializer.getInstance().deserialize("{\"type\":2,\"x\":\"y\"}", HashMap.class);
		assertEquals(Integer.valueOf(2), map.get("type"));
	}

	/** Parsers turn null into a JSON error, so bad input must give null, not an exception. */
	@Test
	public void badJsonGivesNull() {
		assertNull(JsonSerializer.getInstance().deserialize("{\"type\":", HashMap.class));
		assertNull(JsonSerializer.getInstance().deserialize("", HashMap.class));
		assertNull(JsonSerializer.getInstance().deserialize(null, HashMap.class));
	}
}
