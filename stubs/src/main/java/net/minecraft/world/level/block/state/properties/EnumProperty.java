// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;

public record EnumProperty<T extends Enum<T>>(String name, Class<T> type) {
	@Override
	public String toString() {
		// The game's toString also lists class and values.
		return name;
	}
}
