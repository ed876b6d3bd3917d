/*
 * Runs the map waypoint scanner through the example client. Each test puts maps in the stub
 * player's hands, posts client tick events, and then reads the file that the stub waypoints
 * manager wrote under a temporary folder. The Minecraft singleton and the static session carry
 * state between steps, so the tests change them in place before ticking. Expected lines follow the
 * stub Waypoint format name:symbol:x:y:z:color.
 */
package org.hp.mapbound_waypoints.client;

import static example.ExampleClient.map;
import static example.ExampleClient.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import example.ExampleClient;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xaero.common.XaeroMinimapSession;
import xaero.common.minimap.waypoints.WaypointsManager;

class MapWaypointScannerTest {
	private final Minecraft minecraft = Minecraft.getInstance();
	@TempDir
	Path folder;

	@BeforeEach
	void startClient() {
		// Rebuilds the bus, level, player, singleplayer flag and session for each test, which
		// undoes the nulls left by the previous test.
		ExampleClient.start(new WaypointsManager(folder, "waypoints"));
	}

	private List<String> saved(String dimension) throws IOException {
		// Follows the stub manager's layout: the overworld maps to
		// world/minecraft_overworld/waypoints.txt.
		return Files.readAllLines(folder.resolve("world/minecraft_" + dimension + "/waypoints.txt"));
	}

	private MapItemSavedData mapData(ItemStack map, ResourceKey<Level> dimension) {
		MapItemSavedData data = new MapItemSavedData();
		data.dimension = dimension;
		map.set(DataComponents.MAP_ID, 1);
		// Every call uses map id 1, so a second call in the same test replaces the first.
		minecraft.level.maps().put(1, data);
		return data;
	}

	/**
	 * Coordinates are expected floored (-0.5 to -1, 20.7 to 20), and the colon, CR and LF in the
	 * name each become a space. The offhand red X at bytes (10, -6) with scale 2 fits center plus
	 * byte times 4 over 2: 64 + 20 = 84 and -64 - 12 = -76. The player marker adds nothing.
	 */
	@Test
	void heldMapsMakeSavedWaypointsOnTheTwentiethTickFromComponentOrMapData() throws IOException {
		minecraft.player.mainHand = map(MapDecorationTypes.WOODLAND_MANSION, -0.5, 20.7, "Sea:\r\nTemple");
		minecraft.player.offhand = new ItemStack(Items.FILLED_MAP);
		MapItemSavedData data = mapData(minecraft.player.offhand, Level.OVERWORLD);
		data.centerX = 64;
		data.centerZ = -64;
		data.scale = 2;
		data.decorations.add(new MapDecoration(MapDecorationTypes.PLAYER, (byte) 0, (byte) 0));
		data.decorations.add(new MapDecoration(MapDecorationTypes.RED_X, (byte) 10, (byte) -6));
		tick(19);
		// Nothing may be saved after the 19th tick.
		assertFalse(Files.exists(folder.resolve("world")));
		tick(1);
		assertEquals(List.of("Sea   Temple:M:-1:0:20:PURPLE", "Buried Treasure Map:X:84:0:-76:RED"), saved("overworld"));
	}

	/**
	 * The first save takes the translated type title. A custom name replaces only that default
	 * title, and a rescan at the same spot adds no second line.
	 */
	@Test
	void rescanAddsNoDuplicateAndRenamesOnlyExplorerTitles() throws IOException {
		minecraft.player.mainHand = map(MapDecorationTypes.WOODLAND_MANSION, 1, 2, null);
		tick(40);
		assertEquals(List.of("Woodland Explorer Map:M:1:0:2:PURPLE"), saved("overworld"));
		minecraft.player.mainHand = map(MapDecorationTypes.WOODLAND_MANSION, 1, 2, "Home");
		tick(20);
		assertEquals(List.of("Home:M:1:0:2:PURPLE"), saved("overworld"));
		minecraft.player.mainHand = map(MapDecorationTypes.WOODLAND_MANSION, 1, 2, "Other");
		tick(20);
		assertEquals(List.of("Home:M:1:0:2:PURPLE"), saved("overworld"));
	}

	@Test
	void mapOfAnotherDimensionGoesToThatDimensionsWorld() throws IOException {
		minecraft.player.mainHand = map(MapDecorationTypes.OCEAN_MONUMENT, 8, 16, null);
		mapData(minecraft.player.mainHand, Level.NETHER);
		// In multiplayer with no world id, nothing must be written. Once singleplayer is on, the
		// map's nether dimension picks the file, not the level's overworld.
		minecraft.singleplayer = false;
		XaeroMinimapSession.current = new XaeroMinimapSession(new WaypointsManager(folder, null));
		tick(20);
		assertFalse(Files.exists(folder.resolve("world")));

		minecraft.singleplayer = true;
		tick(20);
		assertEquals(List.of("Ocean Explorer Map:O:8:0:16:AQUA"), saved("the_nether"));
	}

	@Test
	void nothingIsAddedWithoutMapMarkerSessionPlayerOrLevel() {
		// ItemStack.is compares items by identity, so this new item is not the filled map.
		minecraft.player.mainHand = new ItemStack(new Item("item.minecraft.map"));
		minecraft.player.mainHand.set(DataComponents.MAP_DECORATIONS,
			new MapDecorations(Map.of("target", new MapDecorations.Entry(MapDecorationTypes.RED_X, 1, 1))));
		tick(20);
		minecraft.player.mainHand = map(MapDecorationTypes.PLAYER, 1, 1, null);
		tick(20);
		minecraft.player.mainHand = map(MapDecorationTypes.RED_X, 1, 1, null);
		XaeroMinimapSession.current = null;
		tick(20);
		minecraft.level = null;
		tick(20);
		minecraft.player = null;
		tick(20);
		assertFalse(Files.exists(folder.resolve("world")));
	}
}
