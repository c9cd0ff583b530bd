/*
 * Pairs an event name with a tag that falls back to the name when it is empty. When the name is
 * non-empty, equality and hashing use both fields; otherwise they fall back to object identity.
 */
package com.netease.game.common.event;

import com.netease.game.common.util.Tools;

/**
 * 用户事件
 */
public class UserEvent {
	private String name;
	private String tag;
	
	public UserEvent(String name, String tag) {
		super();
		this.name = name;
		this.tag = tag;
		if (Tools.isEmpty(tag)) {
			this.tag = name;
		}
	}

	public String getName() {
		return name;
	}
	
	public String getTag() {
		return tag;
	}
	
	public boolean equals(Object o) {
		if (Tools.isEmpty(name) || o == null || !(o instanceof UserEvent)) {
			return super.equals(o);
		}
		UserEvent event = (UserEvent) o;
		return name.equals(event.getName()) && tag.equals(event.getTag());
	}

	public int hashCode() {
		if (Tools.isEmpty(name)) {
			return super.hashCode();
		}
		return 31 * name.hashCode() + tag.hashCode();
	}
	
}
