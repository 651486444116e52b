// Stand-in for Fabric Loader: creates the entrypoints that fabric.mod.json names.
package net.fabricmc.loader.api;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * Plain class names from one fabric.mod.json only; Fabric Loader gathers every mod's
	 * entrypoints, in more forms.
	 */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> out = new ArrayList<>();
		try (InputStream in = FabricLoader.class.getResourceAsStream("/fabric.mod.json")) {
			Matcher list = Pattern.compile("\"" + key + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(new String(in.readAllBytes()));
			for (String name : list.find() ? list.group(1).replace("\"", "").split(",") : new String[0]) {
				out.add(type.cast(Class.forName(name.trim()).getDeclaredConstructor().newInstance()));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return out;
	}
}
