// Stand-in for Minecraft's BlockBehaviour, with the game's mining formula.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
		float hardness = state.getDestroySpeed(level, pos);
		// Unlike Minecraft, hardness -1 (unbreakable) gets no early zero return.
		int divisor = player.hasCorrectToolForDrops(state) ? 30 : 100;
		return player.getDestroySpeed(state) / hardness / divisor;
	}

	@Override
	public String toString() {
		return "Block{" + properties.id.location() + "}";
	}

	public static class Properties {
		float destroyTime;
		boolean requiresCorrectToolForDrops;
		SoundType soundType = SoundType.STONE;
		private ResourceKey<Block> id;

		public static Properties of() {
			return new Properties();
		}

		public static Properties ofFullCopy(BlockBehaviour block) {
			Properties copy = new Properties();
			copy.destroyTime = block.properties.destroyTime;
			copy.requiresCorrectToolForDrops = block.properties.requiresCorrectToolForDrops;
			copy.soundType = block.properties.soundType;
			return copy;
		}

		/**
		 * Sets only destroyTime; Minecraft's strength(float) also sets explosion resistance.
		 */
		public Properties strength(float strength) {
			destroyTime = strength;
			return this;
		}

		public Properties requiresCorrectToolForDrops() {
			requiresCorrectToolForDrops = true;
			return this;
		}

		public Properties sound(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}
	}
}
