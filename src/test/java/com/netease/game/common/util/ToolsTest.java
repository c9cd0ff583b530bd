package com.netease.game.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolsTest {

	/** The URS password and pay password go out as lower-case hex MD5. */
	@Test
	public void md5IsLowerCaseHex() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.getMD5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Tools.getMD5(""));
	}

	/** Stake counts: C(n,k) with k first; 0 when k is out of range. */
	@Test
	public void combinationCountsStakes() {
		assertEquals(1107568L, Tools.getCombination(6, 33));
		assertEquals(1L, Tools.getCombination(0, 5));
		assertEquals(0L, Tools.getCombination(7, 5));
		assertEquals(0L, Tools.getCombination(-1, 5));
		assertEquals(13983816L, Tools.getCombination(6, 49));
	}
}
