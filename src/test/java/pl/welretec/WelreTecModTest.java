/*
 * Checks the mod after its main entrypoints run once: its registrations and creative tab, that a
 * non-slab id in the slab order aborts loading, how slab clicks make combos, how mining and
 * breaking follow the half under the crosshair, and how the client mixin handles a predicted
 * break. Registries, registered listeners and Minecraft.getInstance().player are static, so their
 * state carries across tests, while each world test builds its own Level. The helpers put the eyes
 * at (0.5, 65.62, -2.5) looking at (0.5, y, 0.5), so the y passed in picks the half at POS.
 */
package pl.welretec;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import pl.welretec.mixin.ClientPlayerInteractionManagerMixin;

class WelreTecModTest {

	private static final BlockPos POS = new BlockPos(0, 64, 0);

	@BeforeAll
	static void loadMod() {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
	}

	private static ComboDoubleSlabBlock combo(String name) {
		return (ComboDoubleSlabBlock) BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("nowe_bloki", name));
	}

	private static Player player(Level level, GameType mode, ItemStack held, double lookY) {
		Player player = new Player(level, mode);
		player.setItemInHand(InteractionHand.MAIN_HAND, held);
		player.setPos(0.5, 64, -2.5);
		player.lookAt(new Vec3(0.5, lookY, 0.5));
		return player;
	}

	/**
	 * Hit x follows pos but the player always looks at x 0.5, so face, hit y and pos carry the
	 * click; each call makes a fresh survival player.
	 */
	private static InteractionResult use(Level level, ItemStack held, Direction face, double y, BlockPos pos) {
		BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, y, 0.5), face, pos);
		return UseBlockCallback.EVENT.invoker().interact(player(level, GameType.SURVIVAL, held, y), level, InteractionHand.MAIN_HAND, hit);
	}

	private static boolean breakCombo(Level level, GameType mode, ItemStack held, double lookY) {
		level.setBlock(POS, combo("combo_1_2").defaultBlockState(), 3);
		Player player = player(level, mode, held, lookY);
		return PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, POS, level.getBlockState(POS), null);
	}

	@Test
	void loadingRegistersTheDedicationAndAComboForEveryOrderedPair() {
		assertSame(WelreTecMod.DEDICATION_TO_JUSTANT, BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("nowe_bloki", "dedication_to_justant")));
		assertSame(Blocks.STONE_SLAB, combo("combo_1_2").getBottomSlab());
		assertSame(Blocks.OAK_SLAB, combo("combo_1_2").getTopSlab());
		assertSame(combo("combo_3_1"), ((BlockItem) combo("combo_3_1").asItem()).getBlock());
	}

	@Test
	void theTabListsEveryComboThenTheDedication() {
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("nowe_bloki", "double_slabs"));
		assertEquals("itemGroup.nowe_bloki.double_slabs", tab.getDisplayName().getString());
		assertEquals("1 nowe_bloki:combo_1_2", tab.getIconItem().toString());
		// Six combos, one for each ordered pair of two different indices from 1 to 3, ascending,
		// then the dedication last; the first combo is also the icon.
		assertEquals("[1 nowe_bloki:combo_1_2, 1 nowe_bloki:combo_1_3, 1 nowe_bloki:combo_2_1, 1 nowe_bloki:combo_2_3, "
				+ "1 nowe_bloki:combo_3_1, 1 nowe_bloki:combo_3_2, 1 nowe_bloki:dedication_to_justant]", tab.getDisplayItems().toString());
	}

	@Test
	void aListedIdThatIsNoSlabAbortsLoading(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("data/nowe_bloki"));
		Files.writeString(dir.resolve("data/nowe_bloki/slab_order.txt"), "stone_slab\nstone\n");
		// The temp dir comes first, so its slab_order.txt is found before any other copy; the
		// other two entries supply the mod's classes and the game classes.
		URL[] path = {dir.toUri().toURL(), WelreTecMod.class.getProtectionDomain().getCodeSource().getLocation(),
				Block.class.getProtectionDomain().getCodeSource().getLocation()};
		// With the platform loader as parent the application class path is skipped and both
		// locations load afresh, so this failing load gets its own static registries apart from
		// the other tests.
		try (URLClassLoader loader = new URLClassLoader(path, ClassLoader.getPlatformClassLoader())) {
			Object mod = loader.loadClass(WelreTecMod.class.getName()).getDeclaredConstructor().newInstance();
			// The class comes from another loader and cannot be cast to this loader's
			// ModInitializer, so it is called by reflection, which wraps the thrown exception; its
			// cause carries the message.
			Exception e = assertThrows(InvocationTargetException.class, () -> mod.getClass().getMethod("onInitialize").invoke(mod));
			assertEquals("Blok nie jest slabem (oczekiwano SlabBlock): minecraft:stone", e.getCause().getMessage());
		}
	}

	@Test
	void aDifferentSlabClickedOntoAHalfMakesTheCombo() {
		Level level = new Level(false);
		level.setBlock(POS, Blocks.STONE_SLAB.defaultBlockState(), 3);
		ItemStack oak = new ItemStack(Blocks.OAK_SLAB.asItem(), 5);
		// 64.5 is the upper surface of a bottom slab at y 64; a survival use spends one of the
		// five.
		assertEquals(InteractionResult.SUCCESS, use(level, oak, Direction.UP, 64.5, POS));
		assertSame(combo("combo_1_2"), level.getBlockState(POS).getBlock());
		assertEquals(4, oak.getCount());

		BlockPos above = new BlockPos(3, 64, 0);
		level.setBlock(above, Blocks.STONE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP), 3);
		// The clicked block is the one below, (3, 63, 0), hit on its top face at y 64.0, the
		// underside of the top slab; the combo is expected one block up, at above.
		use(level, oak, Direction.UP, 64.0, above.relative(Direction.DOWN));
		assertSame(combo("combo_2_1"), level.getBlockState(above).getBlock());
		assertEquals(List.of(SoundType.WOOD.getPlaceSound(), SoundType.STONE.getPlaceSound()), level.sounds);
		assertEquals(List.of(GameEvent.BLOCK_PLACE, GameEvent.BLOCK_PLACE), level.gameEvents);
	}

	@Test
	void sameSlabAndWrongHalfPassAndTheClientOnlyReportsSuccess() {
		Level level = new ClientLevel();
		level.setBlock(POS, Blocks.STONE_SLAB.defaultBlockState(), 3);
		ItemStack oak = new ItemStack(Blocks.OAK_SLAB.asItem(), 5);
		// Holding the same slab as the one placed, or hitting a side face below the middle, both
		// pass, so the invoker falls through to its PASS default.
		assertEquals(InteractionResult.PASS, use(level, new ItemStack(Blocks.STONE_SLAB.asItem()), Direction.UP, 64.5, POS));
		assertEquals(InteractionResult.PASS, use(level, oak, Direction.NORTH, 64.4, POS));
		assertEquals(InteractionResult.SUCCESS, use(level, oak, Direction.UP, 64.5, POS));
		assertEquals(Blocks.STONE_SLAB.defaultBlockState(), level.getBlockState(POS));
	}

	@Test
	void miningFollowsTheHalfUnderTheCrosshair() {
		Level level = new Level(false);
		BlockState state = combo("combo_1_2").defaultBlockState();
		Player oakHalf = player(level, GameType.SURVIVAL, ItemStack.EMPTY, 64.75);
		// Reads as an empty hand's speed 1 over hardness 2 over 30, Minecraft's divisor when the
		// block may be harvested; the stone half's 100 is the divisor when it may not.
		assertEquals(1.0F / 2 / 30, combo("combo_1_2").getDestroyProgress(state, oakHalf, level, POS), 1e-6);
		Player stoneHalf = player(level, GameType.SURVIVAL, ItemStack.EMPTY, 64.25);
		assertEquals(1.0F / 2 / 100, combo("combo_1_2").getDestroyProgress(state, stoneHalf, level, POS), 1e-6);
	}

	@Test
	void aSurvivalBreakRemovesOnlyTheTargetedHalf() {
		Level level = new Level(false);
		ItemStack axe = new ItemStack(new Item(new Item.Properties().tool(2.0F)));
		assertFalse(breakCombo(level, GameType.SURVIVAL, axe, 64.75));
		assertEquals(Blocks.STONE_SLAB.defaultBlockState(), level.getBlockState(POS));
		assertEquals("[ItemEntity[1 minecraft:oak_slab]]", level.entities.toString());
		assertEquals(1, axe.getDamageValue());
		// The empty hand on the stone half leaves oak as a top slab and adds no drop, so the count
		// stays at the first break's one.
		assertFalse(breakCombo(level, GameType.SURVIVAL, ItemStack.EMPTY, 64.25));
		assertEquals(Blocks.OAK_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP), level.getBlockState(POS));
		assertEquals(1, level.entities.size());
		assertTrue(breakCombo(level, GameType.CREATIVE, ItemStack.EMPTY, 64.5));
	}

	@Test
	void theClientPredictsNoAirOverAComboInSurvival() throws Exception {
		ClientLevel level = new ClientLevel();
		level.setBlock(POS, combo("combo_2_3").defaultBlockState(), 3);
		Method redirect = ClientPlayerInteractionManagerMixin.class.getDeclaredMethod("welretec$skipComboAirPrediction",
				ClientLevel.class, BlockPos.class, BlockState.class, int.class);
		redirect.setAccessible(true);
		Object mixin = new ClientPlayerInteractionManagerMixin() {
		};
		// The handler's outcome depends on this shared client player's mode, which stays set after
		// the test ends.
		Minecraft.getInstance().player = new LocalPlayer(level, GameType.SURVIVAL);
		// The handler returns true in both modes, so only the level state shows whether the air
		// was written.
		assertEquals(true, redirect.invoke(mixin, level, POS, Blocks.AIR.defaultBlockState(), 11));
		assertSame(combo("combo_2_3"), level.getBlockState(POS).getBlock());
		Minecraft.getInstance().player = new LocalPlayer(level, GameType.CREATIVE);
		assertEquals(true, redirect.invoke(mixin, level, POS, Blocks.AIR.defaultBlockState(), 11));
		assertTrue(level.getBlockState(POS).isAir());
	}
}
