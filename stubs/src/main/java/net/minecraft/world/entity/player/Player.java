// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
	private final Abilities abilities = new Abilities();
	private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
	private final GameType gameType;
	private Vec3 position = new Vec3(0, 0, 0);
	private Vec3 lookAngle = new Vec3(0, 0, 1);

	public Player(Level level, GameType gameType) {
		super(level);
		this.gameType = gameType;
		abilities.instabuild = gameType == GameType.CREATIVE;
	}

	public boolean isSpectator() {
		return gameType == GameType.SPECTATOR;
	}

	public boolean isCreative() {
		return gameType == GameType.CREATIVE;
	}

	public boolean mayBuild() {
		return !isSpectator();
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hands.getOrDefault(hand, ItemStack.EMPTY);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands.put(hand, stack);
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	/**
	 * Fixed eye height here; Minecraft's depends on pose, lower when crouching.
	 */
	public Vec3 getEyePosition() {
		return new Vec3(position.x, position.y + 1.62, position.z);
	}

	public Vec3 getLookAngle() {
		return lookAngle;
	}

	public void lookAt(Vec3 target) {
		Vec3 eye = getEyePosition();
		double x = target.x - eye.x;
		double y = target.y - eye.y;
		double z = target.z - eye.z;
		double length = Math.sqrt(x * x + y * y + z * z);
		lookAngle = new Vec3(x / length, y / length, z / length);
	}

	/**
	 * Fixed 4.5 here; Minecraft reads the block interaction range attribute.
	 */
	public double blockInteractionRange() {
		return 4.5;
	}

	public boolean hasCorrectToolForDrops(BlockState state) {
		return !state.requiresCorrectToolForDrops() || getDestroySpeed(state) > 1.0F;
	}

	/**
	 * Only the held item's speed counts here; Minecraft also applies effects, water and being
	 * airborne.
	 */
	public float getDestroySpeed(BlockState state) {
		ItemStack tool = getItemInHand(InteractionHand.MAIN_HAND);
		return tool.getItem().getDestroySpeed(tool, state);
	}
}
