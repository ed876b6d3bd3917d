// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem {
	public static MapItemSavedData getSavedData(ItemStack stack, ClientLevel level) {
		return level.maps().get(stack.getOrDefault(DataComponents.MAP_ID, null));
	}
}
