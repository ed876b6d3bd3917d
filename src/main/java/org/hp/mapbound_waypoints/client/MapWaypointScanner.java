/*
 * Once every 20 client ticks, checks the filled maps held in both hands for a woodland mansion,
 * ocean monument or red X marker and mirrors the first one found into Xaero Minimap as a waypoint.
 * Control runs from onClientTick through scanStack to readDestination, which builds a
 * MapDestination holding block coordinates, dimension, marker type and name. addWaypoint then
 * finds the Xaero waypoint world for that dimension. It renames a matching waypoint or adds a new
 * one, then saves the world. The only shared state is the tick counter. The marker type picks the
 * symbol, colour and default name through parallel if-chains that must stay in step with
 * isDestinationType.
 */
package org.hp.mapbound_waypoints.client;

import java.io.IOException;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.hp.mapbound_waypoints.Mapbound_waypoints;

import xaero.common.XaeroMinimapSession;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.common.minimap.waypoints.WaypointSet;
import xaero.common.minimap.waypoints.WaypointWorld;
import xaero.common.minimap.waypoints.WaypointsManager;
import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.waypoint.WaypointPurpose;

@EventBusSubscriber(modid = "mapbound_waypoints", value = Dist.CLIENT)
public final class MapWaypointScanner {
	/**
	 * At the standard 20 ticks per second, this is one scan per second.
	 */
	private static final int SCAN_INTERVAL_TICKS = 20;
	private static int ticksSinceLastScan;

	private MapWaypointScanner() {
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		// The pre-increment lets the scan run on the 20th call. The counter is reset below even
		// when no player or level exists, so the next attempt waits another full interval.
		if (++ticksSinceLastScan < SCAN_INTERVAL_TICKS) {
			return;
		}

		ticksSinceLastScan = 0;
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || minecraft.level == null) {
			return;
		}

		// Each hand is handled on its own, so holding two explorer maps can add two waypoints in
		// one scan.
		scanStack(minecraft, minecraft.player.getMainHandItem());
		scanStack(minecraft, minecraft.player.getOffhandItem());
	}

	private static void scanStack(Minecraft minecraft, ItemStack stack) {
		if (minecraft.level == null) {
			return;
		}

		ClientLevel level = minecraft.level;
		MapDestination destination = readDestination(stack, level);
		if (destination == null) {
			return;
		}

		Mapbound_waypoints.LOGGER.debug(
			"Detected supported map target at x={}, z={}, dimension={}",
			destination.x,
			destination.z,
			destination.dimension
		);
		addWaypoint(minecraft, destination);
	}

	@Nullable
	private static MapDestination readDestination(ItemStack stack, ClientLevel level) {
		if (!stack.is(Items.FILLED_MAP)) {
			return null;
		}

		MapItemSavedData mapData = MapItem.getSavedData(stack, level);
		// Saved map data may not have reached the client yet. In that case the marker is assumed
		// to be in the player's current dimension.
		ResourceKey<Level> dimension = mapData == null ? level.dimension() : mapData.dimension;

		// Decorations stored on the stack already hold world coordinates, so they are only
		// floored. The first matching entry in the map's iteration order wins.
		MapDecorations decorations = stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY);
		for (MapDecorations.Entry decoration : decorations.decorations().values()) {
			Holder<MapDecorationType> type = decoration.type();
			if (isDestinationType(type)) {
				return new MapDestination(
					Mth.floor(decoration.x()),
					Mth.floor(decoration.z()),
					dimension,
					type,
					waypointName(stack, translationKey(type))
				);
			}
		}

		// Nothing matched on the stack. The decorations in the saved data are in map-relative
		// units and need converting below.
		if (mapData == null) {
			return null;
		}

		// Worked example: with scale 2 the factor is 4, so a decoration x of 10 on a map centred
		// at x=64 gives 64 + floor(10*4/2.0) = 84. The decoration's y is the world z axis.
		int scaleFactor = 1 << mapData.scale;
		for (MapDecoration decoration : mapData.getDecorations()) {
			Holder<MapDecorationType> type = decoration.type();
			if (!isDestinationType(type)) {
				continue;
			}

			return new MapDestination(
				mapData.centerX + Mth.floor(decoration.x() * scaleFactor / 2.0D),
				mapData.centerZ + Mth.floor(decoration.y() * scaleFactor / 2.0D),
				dimension,
				type,
				waypointName(stack, translationKey(type))
			);
		}

		return null;
	}

	/**
	 * translationKey, symbol and color treat any type that is not a mansion or monument as a red
	 * X. Adding a type here means adding a branch in each of them.
	 */
	private static boolean isDestinationType(Holder<MapDecorationType> type) {
		return type.is(MapDecorationTypes.WOODLAND_MANSION)
			|| type.is(MapDecorationTypes.OCEAN_MONUMENT)
			|| type.is(MapDecorationTypes.RED_X);
	}

	private static void addWaypoint(Minecraft minecraft, MapDestination destination) {
		XaeroMinimapSession session = XaeroMinimapSession.getCurrentSession();
		// With no Xaero session nothing is stored, and the next scan tries again.
		if (session == null) {
			Mapbound_waypoints.LOGGER.debug("Xaero Minimap session is unavailable");
			return;
		}

		WaypointsManager waypointsManager = session.getWaypointsManager();
		WaypointWorld waypointWorld = findWaypointWorld(minecraft, waypointsManager, destination.dimension);
		if (waypointWorld == null) {
			return;
		}

		String name = destination.name;
		String symbol = symbol(destination.type);
		// Matching uses x, z and symbol across every set, ignoring height and name, so rescanning
		// the same map each second does not duplicate the waypoint.
		Waypoint existingWaypoint = findWaypoint(waypointWorld, destination, symbol);
		if (existingWaypoint != null) {
			// Only waypoints still carrying a generated default name are renamed, so a name the
			// user typed in Xaero is kept.
			if (!name.equals(existingWaypoint.getName()) && isGeneratedExplorerName(existingWaypoint.getName())) {
				existingWaypoint.setName(name);
				try {
					waypointsManager.getWorldManagerIO().saveWorld(waypointWorld);
				} catch (IOException exception) {
					Mapbound_waypoints.LOGGER.error("Failed to save Xaero waypoint", exception);
				}
			}
			return;
		}

		// The lookup above searches every set, but new waypoints go only into the current set.
		WaypointSet waypointSet = waypointWorld.getCurrentSet();
		if (waypointSet == null) {
			return;
		}

		// Maps carry no height, so the waypoint is placed at y 0.
		Waypoint waypoint = new Waypoint(
			destination.x,
			0,
			destination.z,
			name,
			symbol,
			color(destination.type),
			WaypointPurpose.NORMAL,
			false,
			false
		);
		waypointSet.add(waypoint);
		Mapbound_waypoints.LOGGER.debug(
			"Created Xaero waypoint at x={}, z={}, dimension={}",
			destination.x,
			destination.z,
			destination.dimension
		);

		// A failed save is only logged; the waypoint stays in the in-memory set.
		try {
			waypointsManager.getWorldManagerIO().saveWorld(waypointWorld);
		} catch (IOException exception) {
			Mapbound_waypoints.LOGGER.error("Failed to save Xaero waypoint", exception);
		}
	}

	@Nullable
	private static WaypointWorld findWaypointWorld(
		Minecraft minecraft,
		WaypointsManager waypointsManager,
		ResourceKey<Level> dimension
	) {
		if (waypointsManager == null || minecraft.level == null) {
			return null;
		}

		// For the player's own dimension the current Xaero world is used directly.
		if (dimension.equals(minecraft.level.dimension())) {
			return waypointsManager.getCurrentWorld();
		}

		// Other dimensions are found by a container path made from the auto root container and the
		// dimension's directory name. Singleplayer uses the fixed world id "waypoints"; otherwise
		// the current world id is used, and a null id gives up.
		String containerId = waypointsManager.getAutoRootContainerID()
			+ "/"
			+ waypointsManager.getDimensionDirectoryName(dimension);
		String worldId = minecraft.hasSingleplayerServer() ? "waypoints" : waypointsManager.getCurrentWorldID();
		if (worldId == null) {
			return null;
		}

		return waypointsManager.getWorld(containerId, worldId);
	}

	@Nullable
	private static Waypoint findWaypoint(WaypointWorld waypointWorld, MapDestination destination, String symbol) {
		// Returns the first waypoint at exactly these block coordinates with the same symbol, or
		// null if none.
		for (WaypointSet waypointSet : waypointWorld.getSets().values()) {
			for (Waypoint waypoint : waypointSet.getWaypoints()) {
				if (waypoint.getX() == destination.x
					&& waypoint.getZ() == destination.z
					&& symbol.equals(waypoint.getSymbol())) {
					return waypoint;
				}
			}
		}
		return null;
	}

	/**
	 * The hover name is used only when it differs from the item's plain name, that is, when the
	 * map was renamed. Otherwise the translated default for the marker type is used. For example,
	 * an unrenamed mansion map gets the text of "filled_map.mansion".
	 */
	private static String waypointName(ItemStack stack, String fallbackKey) {
		String customName = sanitizeWaypointName(stack.getHoverName().getString());
		String itemName = sanitizeWaypointName(stack.getItem().getName(stack).getString());
		if (!customName.isEmpty() && !customName.equals(itemName)) {
			return customName;
		}

		return Component.translatable(fallbackKey).getString();
	}

	private static String sanitizeWaypointName(String name) {
		// Colons and line breaks become spaces and the ends are trimmed, keeping the name on one
		// line with no colons. An all-blank name becomes empty and falls back to the default.
		return name.replace(':', ' ').replace('\r', ' ').replace('\n', ' ').trim();
	}

	/**
	 * Compares against the same translated strings that waypointName falls back to, in the current
	 * language. Names made under another language no longer match and are left unchanged.
	 */
	private static boolean isGeneratedExplorerName(String name) {
		return name.equals(Component.translatable("filled_map.mansion").getString())
			|| name.equals(Component.translatable("filled_map.monument").getString())
			|| name.equals(Component.translatable("filled_map.buried_treasure").getString());
	}

	private static String translationKey(Holder<MapDecorationType> type) {
		if (type.is(MapDecorationTypes.WOODLAND_MANSION)) {
			return "filled_map.mansion";
		}

		if (type.is(MapDecorationTypes.OCEAN_MONUMENT)) {
			return "filled_map.monument";
		}

		return "filled_map.buried_treasure";
	}

	private static String symbol(Holder<MapDecorationType> type) {
		if (type.is(MapDecorationTypes.WOODLAND_MANSION)) {
			return "M";
		}

		if (type.is(MapDecorationTypes.OCEAN_MONUMENT)) {
			return "O";
		}

		return "X";
	}

	private static WaypointColor color(Holder<MapDecorationType> type) {
		if (type.is(MapDecorationTypes.WOODLAND_MANSION)) {
			return WaypointColor.PURPLE;
		}

		if (type.is(MapDecorationTypes.OCEAN_MONUMENT)) {
			return WaypointColor.AQUA;
		}

		return WaypointColor.RED;
	}

	/**
	 * An immutable carrier from readDestination to addWaypoint; x and z are already floored block
	 * coordinates.
	 */
	private static final class MapDestination {
		private final int x;
		private final int z;
		private final ResourceKey<Level> dimension;
		private final Holder<MapDecorationType> type;
		private final String name;

		private MapDestination(
			int x,
			int z,
			ResourceKey<Level> dimension,
			Holder<MapDecorationType> type,
			String name
		) {
			this.x = x;
			this.z = z;
			this.dimension = dimension;
			this.type = type;
			this.name = name;
		}
	}
}
