package pl.welretec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

final class ComboHitUtil {

	private ComboHitUtil() {
	}

	// True when the line of sight within reach meets the block at or above its middle (0.5 counts
	// as upper, as in resolveComboOnClickedSlab); where it misses, the eye's own height decides.
	static boolean isHittingUpperHalf(Player player, BlockGetter level, BlockPos pos) {
		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getLookAngle();
		double[] from = {eye.x - pos.getX(), eye.y - pos.getY(), eye.z - pos.getZ()};
		double[] step = {look.x, look.y, look.z};
		// The line is in the block from its latest entry to its earliest exit over the three axes.
		double enter = 0.0;
		double leave = player.blockInteractionRange();
		for (int axis = 0; axis < 3; axis++) {
			if (step[axis] == 0.0) {
				if (from[axis] < 0.0 || from[axis] > 1.0) {
					leave = -1.0;
				}
				continue;
			}
			double a = -from[axis] / step[axis];
			double b = (1.0 - from[axis]) / step[axis];
			enter = Math.max(enter, Math.min(a, b));
			leave = Math.min(leave, Math.max(a, b));
		}
		double localY = enter <= leave ? from[1] + step[1] * enter : from[1];
		return localY >= 0.5;
	}
}
