// Stand-in for Xaero's Minimap.
package xaero.common.minimap.waypoints;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class WaypointsManager {
	private final Path folder;
	private final String worldId;
	private final Map<String, WaypointWorld> worlds = new HashMap<>();

	public WaypointsManager(Path folder, String worldId) {
		this.folder = folder;
		this.worldId = worldId;
	}

	public WaypointWorld getCurrentWorld() {
		return getWorld(getAutoRootContainerID() + "/"
			+ getDimensionDirectoryName(Minecraft.getInstance().level.dimension()), worldId);
	}

	/**
	 * A fixed name here; Xaero builds the root container from the save or the server.
	 */
	public String getAutoRootContainerID() {
		return "world";
	}

	public String getDimensionDirectoryName(ResourceKey<Level> dimension) {
		return dimension.location().replace(':', '_');
	}

	public String getCurrentWorldID() {
		return worldId;
	}

	public WaypointWorld getWorld(String containerId, String worldId) {
		return worlds.computeIfAbsent(containerId + "/" + worldId + ".txt", WaypointWorld::new);
	}

	public WaypointsManager getWorldManagerIO() {
		return this;
	}

	public void saveWorld(WaypointWorld world) throws IOException {
		Path file = folder.resolve(world.path);
		Files.createDirectories(file.getParent());
		Files.write(file, world.getCurrentSet().stream().map(Waypoint::toString).toList());
	}
}
