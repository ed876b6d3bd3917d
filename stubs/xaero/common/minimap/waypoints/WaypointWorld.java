// Stand-in for Xaero's Minimap.
package xaero.common.minimap.waypoints;

import java.util.Map;

public class WaypointWorld {
	final String path;
	private final WaypointSet set = new WaypointSet();

	WaypointWorld(String path) {
		this.path = path;
	}

	public WaypointSet getCurrentSet() {
		return set;
	}

	public Map<String, WaypointSet> getSets() {
		return Map.of("default", set);
	}
}
