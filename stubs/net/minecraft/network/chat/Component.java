// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.Map;

public record Component(String getString) {
	private static final Map<String, String> ENGLISH = Map.of(
		"filled_map.mansion", "Woodland Explorer Map",
		"filled_map.monument", "Ocean Explorer Map",
		"filled_map.buried_treasure", "Buried Treasure Map",
		"item.minecraft.filled_map", "Map");

	public static Component literal(String text) {
		return new Component(text);
	}

	/**
	 * Resolves at once from a fixed table of English names.
	 */
	public static Component translatable(String key) {
		return new Component(ENGLISH.getOrDefault(key, key));
	}
}
