// Stand-in for Minecraft's Blocks: air and the slabs slab_order.txt names, each with its item.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
	public static final Block AIR = register("air", Block::new, Properties.of());
	public static final Block STONE_SLAB = register("stone_slab", SlabBlock::new, Properties.of().strength(2.0F).requiresCorrectToolForDrops());
	public static final Block OAK_SLAB = register("oak_slab", SlabBlock::new, Properties.of().strength(2.0F).sound(SoundType.WOOD));
	public static final Block SANDSTONE_SLAB = register("sandstone_slab", SlabBlock::new, Properties.of().strength(0.8F).requiresCorrectToolForDrops());

	public static void bootstrap() {
	}

	private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
		Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, id);
		Block block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id);
		// Registers a BlockItem with each block; Minecraft registers block items separately in
		// Items.
		Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(block, new Item.Properties().setId(itemKey)));
		return block;
	}
}
