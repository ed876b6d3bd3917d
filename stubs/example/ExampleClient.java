// Stand-in for the game and the NeoForge loader, for the example.
package example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.hp.mapbound_waypoints.Mapbound_waypoints;
import org.hp.mapbound_waypoints.client.MapWaypointScanner;

import xaero.common.XaeroMinimapSession;
import xaero.common.minimap.waypoints.WaypointsManager;

public class ExampleClient {
	private static IEventBus bus;

	public static void main(String[] args) throws Exception {
		ItemStack map;
		try {
			map = map(Objects.requireNonNull(Map.of("mansion", MapDecorationTypes.WOODLAND_MANSION, "monument",
				MapDecorationTypes.OCEAN_MONUMENT, "red_x", MapDecorationTypes.RED_X).get(args[0])),
				Double.parseDouble(args[1]), Double.parseDouble(args[2]), args.length > 3 ? args[3] : null);
		} catch (RuntimeException exception) {
			System.out.println("usage: ExampleClient mansion|monument|red_x <x> <z> [map name]");
			return;
		}

		Path folder = Files.createTempDirectory("xaero");
		WaypointsManager manager = new WaypointsManager(folder, "waypoints");
		start(manager);
		Minecraft.getInstance().player.mainHand = map;
		tick(20);

		manager.getCurrentWorld().getCurrentSet().getWaypoints().forEach(w -> System.out.println("waypoint " + w));
		Path file = folder.resolve("world/minecraft_overworld/waypoints.txt");
		System.out.print("saved in " + file + ":\n" + Files.readString(file));
	}

	/**
	 * Does by hand what the game and loader would do: it builds a new bus, registers the scanner
	 * class directly, and sets up a singleplayer client, an overworld level and a fresh player.
	 */
	public static void start(WaypointsManager manager) {
		new Mapbound_waypoints();
		bus = BusBuilder.builder().build();
		bus.register(MapWaypointScanner.class);
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.singleplayer = true;
		minecraft.level = new ClientLevel(Level.OVERWORLD, new HashMap<>());
		minecraft.player = new LocalPlayer();
		XaeroMinimapSession.current = new XaeroMinimapSession(manager);
	}

	/**
	 * Each post stands for one client tick, and no Pre event is ever sent.
	 */
	public static void tick(int ticks) {
		for (int tick = 0; tick < ticks; tick++) {
			bus.post(new ClientTickEvent.Post());
		}
	}

	public static ItemStack map(Holder<MapDecorationType> type, double x, double z, String name) {
		ItemStack map = new ItemStack(Items.FILLED_MAP);
		map.set(DataComponents.MAP_DECORATIONS, new MapDecorations(Map.of("target", new MapDecorations.Entry(type, x, z))));
		if (name != null) {
			map.set(DataComponents.CUSTOM_NAME, Component.literal(name));
		}
		return map;
	}
}
