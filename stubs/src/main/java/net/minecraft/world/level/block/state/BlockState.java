// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public record BlockState(Block block, Map<EnumProperty<?>, Object> values) {
	public Block getBlock() {
		return block;
	}

	public boolean hasProperty(EnumProperty<?> property) {
		return values.containsKey(property);
	}

	/**
	 * A missing property gives null, where Minecraft throws.
	 */
	public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
		return property.type().cast(values.get(property));
	}

	/**
	 * Adds a missing property, where Minecraft throws.
	 */
	public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
		Map<EnumProperty<?>, Object> changed = new HashMap<>(values);
		changed.put(property, value);
		return new BlockState(block, changed);
	}

	public float getDestroySpeed(BlockGetter level, BlockPos pos) {
		return block.properties.destroyTime;
	}

	public boolean requiresCorrectToolForDrops() {
		return block.properties.requiresCorrectToolForDrops;
	}

	public SoundType getSoundType() {
		return block.properties.soundType;
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}
}
