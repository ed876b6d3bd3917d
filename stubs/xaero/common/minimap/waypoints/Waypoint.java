// Stand-in for Xaero's Minimap.
package xaero.common.minimap.waypoints;

import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

public class Waypoint {
	private final int x;
	private final int y;
	private final int z;
	private String name;
	private final String symbol;
	private final WaypointColor color;

	/**
	 * Ignores purpose, temporary and global, which Xaero's Waypoint keeps.
	 */
	public Waypoint(int x, int y, int z, String name, String symbol, WaypointColor color, WaypointPurpose purpose,
		boolean temporary, boolean global) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.name = name;
		this.symbol = symbol;
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public String getSymbol() {
		return symbol;
	}

	@Override
	public String toString() {
		return String.join(":", name, symbol, "" + x, "" + y, "" + z, color.name());
	}
}
