// Plays the host's part: loads the mod as Fabric Loader does, drives each of its jobs once and prints the results.
import java.lang.reflect.Method;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import pl.welretec.ComboDoubleSlabBlock;
import pl.welretec.mixin.ClientPlayerInteractionManagerMixin;

public class Example {
	public static void main(String[] args) throws Exception {
		// Runs the main entrypoints from fabric.mod.json; before this the tab lookup finds nothing
		// and the event invokers have no listeners.
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("nowe_bloki", "double_slabs"));
		System.out.println("tab " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem() + ", " + tab.getDisplayItems().size() + " items");

		Level level = new Level(false);
		BlockPos pos = new BlockPos(0, 64, 0);
		level.setBlock(pos, Blocks.STONE_SLAB.defaultBlockState(), 3);
		Player player = new Player(level, GameType.SURVIVAL);
		ItemStack oak = new ItemStack(Blocks.OAK_SLAB.asItem(), 8);
		player.setItemInHand(InteractionHand.MAIN_HAND, oak);
		player.setPos(0.5, 64, -2.5);
		// Clicks the top face of the bottom stone slab at y 64.5, its upper surface; the count
		// printed shows whether one of the eight oak slabs was spent.
		System.out.println("oak slab onto stone slab: " + UseBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND,
				new BlockHitResult(new Vec3(0.5, 64.5, 0.5), Direction.UP, pos)) + ", " + oak.getCount() + " in hand");
		BlockState combo = level.getBlockState(pos);
		System.out.println("now " + combo);

		// From eyes at (0.5, 65.62, -2.5), the line to y 64.75 meets the block's north face near y
		// 64.90, above its middle, and to 64.25 near 64.48, below it, as
		// ComboHitUtil.isHittingUpperHalf reckons.
		for (double y : new double[] {64.25, 64.75}) {
			player.lookAt(new Vec3(0.5, y, 0.5));
			System.out.println("mining at y " + y + ": " + ((ComboDoubleSlabBlock) combo.getBlock()).getDestroyProgress(combo, player, level, pos));
		}
		// The last lookAt aimed at 64.75; in survival the tests expect false, the other half left
		// at pos and the aimed half dropped into level.entities.
		boolean goesAhead = PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, combo, null);
		System.out.println("break goes ahead: " + goesAhead + ", left " + level.getBlockState(pos) + ", dropped " + level.entities);

		// setAccessible opens the redirect handler to a direct reflective call with a client
		// level, position, air state and flags 11.
		Method redirect = ClientPlayerInteractionManagerMixin.class.getDeclaredMethod("welretec$skipComboAirPrediction", ClientLevel.class, BlockPos.class, BlockState.class, int.class);
		redirect.setAccessible(true);
		for (GameType mode : new GameType[] {GameType.SURVIVAL, GameType.CREATIVE}) {
			ClientLevel client = new ClientLevel();
			client.setBlock(pos, combo, 3);
			// Only this shared client player's game mode differs between passes; the tests expect
			// survival to keep the combo and creative to leave air.
			Minecraft.getInstance().player = new LocalPlayer(client, mode);
			redirect.invoke(new ClientPlayerInteractionManagerMixin() {
			}, client, pos, Blocks.AIR.defaultBlockState(), 11);
			System.out.println("client break prediction, " + mode + ": " + client.getBlockState(pos));
		}
	}
}
