// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public record Item(String descriptionId) {
	public Component getName(ItemStack stack) {
		return Component.translatable(descriptionId);
	}
}
