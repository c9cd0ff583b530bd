package com.netease.game.publicserviceimpl;

import java.util.List;
import java.util.Map;

/**
 * The UI bus routing table (uibusconfig.json): which plug-in opens a scheme, and the wap page for
 * each host when the plug-in is absent. A higher ver replaces a lower one.
 */
public class UIConfigModel {
	public int ver;
	public List<UIRouterModel> routers;

	public static class UIRouterModel {
		public String scheme;
		/** host to wap url */
		public Map<String, String> hosts;
		public String pluginId;
	}
}
