// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public record ClientLevel(ResourceKey<Level> dimension, Map<Integer, MapItemSavedData> maps) {
}
