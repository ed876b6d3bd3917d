// Stand-in for Minecraft.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.MapDecorations;

public class DataComponents {
	public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>();
	/**
	 * A plain Integer here, unlike the game's MapId type.
	 */
	public static final DataComponentType<Integer> MAP_ID = new DataComponentType<>();
	public static final DataComponentType<MapDecorations> MAP_DECORATIONS = new DataComponentType<>();
}
