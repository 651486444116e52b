// Stand-in for Minecraft's SlabBlock.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block {
	public static final EnumProperty<SlabType> TYPE = new EnumProperty<>("type", SlabType.class);

	public SlabBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Only TYPE is set; Minecraft's slab also has waterlogged.
		registerDefaultState(new BlockState(this, Map.of(TYPE, SlabType.BOTTOM)));
	}
}
