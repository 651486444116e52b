// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Identifier defaultId;

	public Registry(Identifier defaultId) {
		this.defaultId = defaultId;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		// A repeated id replaces its value here; Minecraft rejects duplicate keys.
		registry.byId.put(key.location(), value);
		return value;
	}

	public T getValue(Identifier id) {
		T value = byId.get(id);
		return value != null || defaultId == null ? value : byId.get(defaultId);
	}
}
