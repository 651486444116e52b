// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * Minecraft's also has step, hit and fall sounds.
 */
public record SoundType(float getVolume, float getPitch, SoundEvent getBreakSound, SoundEvent getPlaceSound) {
	public static final SoundType STONE = of("stone");
	public static final SoundType WOOD = of("wood");

	private static SoundType of(String material) {
		return new SoundType(1.0F, 1.0F, new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block." + material + ".break")),
				new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block." + material + ".place")));
	}
}
