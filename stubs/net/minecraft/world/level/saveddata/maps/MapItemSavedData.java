// Stand-in for Minecraft.
package net.minecraft.world.level.saveddata.maps;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapItemSavedData {
	public int centerX;
	public int centerZ;
	public byte scale;
	public ResourceKey<Level> dimension;
	/**
	 * A list here; the game keeps decorations in a map.
	 */
	public final List<MapDecoration> decorations = new ArrayList<>();

	public Iterable<MapDecoration> getDecorations() {
		return decorations;
	}
}
