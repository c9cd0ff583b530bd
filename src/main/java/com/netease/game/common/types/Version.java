/*
 * Holds the three integer parts of a major.minor.build version; fields start at 0 and the setters
 * store any int, negatives included, without checks.
 */
package com.netease.game.common.types;

/**
 * A version number major.minor.build.
 */
public class Version {
	private int major;
	private int minor;
	private int build;

	public int getMajor() {
		return major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public int getMinor() {
		return minor;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public int getBuild() {
		return build;
	}

	public void setBuild(int build) {
		this.build = build;
	}
}
