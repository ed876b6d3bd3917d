// Stand-in for Minecraft.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;

/**
 * Lacks the game's rotation and name.
 */
public record MapDecoration(Holder<MapDecorationType> type, byte x, byte y) {
}
