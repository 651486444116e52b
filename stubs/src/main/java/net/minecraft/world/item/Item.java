// Stand-in for Minecraft's Item: a tool (Properties.tool) mines faster than 1 and is the correct tool.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	private final Properties properties;

	public Item(Properties properties) {
		this.properties = properties;
	}

	public ItemStack getDefaultInstance() {
		return new ItemStack(this);
	}

	/**
	 * Any tool gets its speed on every block here; Minecraft's tool rules depend on the block.
	 */
	public float getDestroySpeed(ItemStack stack, BlockState state) {
		return Math.max(properties.toolSpeed, 1.0F);
	}

	@Override
	public String toString() {
		return properties.id == null ? "minecraft:air" : properties.id.location().toString();
	}

	public static class Properties {
		private ResourceKey<Item> id;
		private float toolSpeed;

		public Properties useBlockDescriptionPrefix() {
			return this;
		}

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public Properties tool(float speed) {
			toolSpeed = speed;
			return this;
		}
	}
}
