// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
	/**
	 * The game's item registry defaults to air; this stub passes null.
	 */
	public static final Registry<Block> BLOCK = new Registry<>(Identifier.fromNamespaceAndPath("minecraft", "air"));
	public static final Registry<Item> ITEM = new Registry<>(null);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(null);

	static {
		Blocks.bootstrap();
	}
}
