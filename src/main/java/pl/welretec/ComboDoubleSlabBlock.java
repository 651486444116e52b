/*
 * Represents two different slabs stacked in one position, remembering which slab forms the lower
 * half and which the upper. getDestroyProgress builds the state of the half the player is aiming
 * at through slabStateForTargetedHalf and applies that slab's hardness and tool rules, so each
 * half mines like its own slab. Creative players get the ordinary block calculation.
 */
package pl.welretec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

public final class ComboDoubleSlabBlock extends Block {

	private final Block bottomSlab;
	private final Block topSlab;

	public ComboDoubleSlabBlock(BlockBehaviour.Properties properties, Block bottomSlab, Block topSlab) {
		super(properties);
		this.bottomSlab = bottomSlab;
		this.topSlab = topSlab;
	}

	public Block getBottomSlab() {
		return bottomSlab;
	}

	public Block getTopSlab() {
		return topSlab;
	}

	public BlockState slabStateForTargetedHalf(Player player, BlockGetter level, BlockPos pos) {
		boolean upper = ComboHitUtil.isHittingUpperHalf(player, level, pos);
		// The upper half maps to topSlab with TYPE=TOP and the lower half to bottomSlab with
		// TYPE=BOTTOM; TYPE is only set when the state has that property.
		Block slab = upper ? topSlab : bottomSlab;
		SlabType type = upper ? SlabType.TOP : SlabType.BOTTOM;
		BlockState state = slab.defaultBlockState();
		if (state.hasProperty(SlabBlock.TYPE)) {
			state = state.setValue(SlabBlock.TYPE, type);
		}
		return state;
	}

	@Override
	public float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
		if (player.getAbilities().instabuild) {
			return super.getDestroyProgress(state, player, level, pos);
		}
		BlockState slabState = slabStateForTargetedHalf(player, level, pos);
		float hardness = slabState.getDestroySpeed(level, pos);
		if (hardness < 0.0F) {
			return 0.0F;
		}
		// Example: tool speed 4 with the correct tool against hardness 2 gives 4/2/30 ≈ 0.067 per
		// call, so about 15 calls to reach 1.0.
		int divisor = player.hasCorrectToolForDrops(slabState) ? 30 : 100;
		return player.getDestroySpeed(slabState) / hardness / divisor;
	}
}
