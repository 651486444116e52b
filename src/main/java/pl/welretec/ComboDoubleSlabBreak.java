/*
 * Cancels the normal break of a combo double slab and removes only the half the player is aiming
 * at. The BEFORE listener works out the broken and remaining slab states and drops one item of the
 * broken slab when the held tool qualifies. It then wears the main-hand item, puts the remaining
 * half back in place, plays the broken slab's sound and emits a destroy event, in that order, and
 * returns false. Other blocks, client-side calls and creative players are left to vanilla
 * breaking, which removes the whole block.
 */
package pl.welretec;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gameevent.GameEvent;

public final class ComboDoubleSlabBreak {

	private ComboDoubleSlabBreak() {
	}

	public static void register() {
		PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
			Block block = state.getBlock();
			if (!(block instanceof ComboDoubleSlabBlock combo)) {
				return true;
			}
			if (level.isClientSide()) {
				return true;
			}
			if (player.isCreative()) {
				return true;
			}
			boolean upper = ComboHitUtil.isHittingUpperHalf(player, level, pos);
			BlockState brokenSlabState = upper
					? combo.getTopSlab().defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP)
					: combo.getBottomSlab().defaultBlockState().setValue(SlabBlock.TYPE, SlabType.BOTTOM);
			BlockState remainingSlabState = upper
					? combo.getBottomSlab().defaultBlockState().setValue(SlabBlock.TYPE, SlabType.BOTTOM)
					: combo.getTopSlab().defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP);

			// The drop is a single item of the slab block itself, not a loot-table roll, and it is
			// skipped when the tool is not right for that slab.
			if (!player.isCreative() && player.hasCorrectToolForDrops(brokenSlabState)) {
				ItemStack drop = new ItemStack(brokenSlabState.getBlock().asItem());
				if (!drop.isEmpty()) {
					spawnDrop(level, pos, drop);
				}
			}
			player.getItemInHand(InteractionHand.MAIN_HAND).mineBlock(level, brokenSlabState, pos, player);

			// Zostaw w świecie tylko pozostałą połówkę,
			// następnie odegraj dźwięk tak jak przy zwykłym breaku.
			level.setBlock(pos, remainingSlabState, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
			playBreakEffects(level, player, pos, brokenSlabState);
			level.gameEvent(player, GameEvent.BLOCK_DESTROY, pos);
			// Returning false stops vanilla from removing the block and from dropping anything for
			// the combo itself.
			return false;
		});
	}

	private static void spawnDrop(Level level, BlockPos pos, ItemStack stack) {
		// Each coordinate lands within 0.1 of the block centre, so a block at x=10 gives an x
		// between 10.4 and 10.6.
		double x = pos.getX() + 0.5 + level.getRandom().nextDouble() * 0.2 - 0.1;
		double y = pos.getY() + 0.5 + level.getRandom().nextDouble() * 0.2 - 0.1;
		double z = pos.getZ() + 0.5 + level.getRandom().nextDouble() * 0.2 - 0.1;
		ItemEntity entity = new ItemEntity(level, x, y, z, stack);
		entity.setDefaultPickUpDelay();
		level.addFreshEntity(entity);
	}

	private static void playBreakEffects(Level level, Player player, BlockPos pos, BlockState brokenSlabState) {
		SoundType soundType = brokenSlabState.getSoundType();
		level.playSound(player, pos, soundType.getBreakSound(), SoundSource.BLOCKS, (soundType.getVolume() + 1.0F) / 2.0F,
				soundType.getPitch() * 0.8F);
	}
}
