/*
 * Registers one extra standalone block, plus a combo double-slab block and item for every ordered
 * pair of distinct slabs read from a bundled order file. It then turns placing a slab onto the
 * free half of another listed slab into that combo. onInitialize runs its steps in order: load the
 * slab list, fill the index map, register combos into the pair map, then hook the break and use
 * listeners and register the creative tab. On each block use, onUseBlock filters the held item,
 * resolveComboPlacement picks the cell and which slab index goes below or above, and the packed
 * pair selects the combo to place.
 */
package pl.welretec;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

public final class WelreTecMod implements ModInitializer {

	public static final String MOD_ID = "nowe_bloki";

	public static final List<BlockItem> COMBO_ITEMS = new ArrayList<>();

	public static Block DEDICATION_TO_JUSTANT;
	public static BlockItem DEDICATION_TO_JUSTANT_ITEM;

	private static final Map<Block, Integer> SLAB_INDEX_BY_BLOCK = new HashMap<>();
	/**
	 * Keyed by packOrdered(bottom, top), so the same two slabs in swapped halves are distinct
	 * combos.
	 */
	private static final Map<Long, Block> COMBO_BY_ORDERED_PAIR = new HashMap<>();

	/**
	 * Kept in file order, so slabsByOrder.get(i) is the slab whose index in SLAB_INDEX_BY_BLOCK is
	 * i.
	 */
	private static List<Block> slabsByOrder = List.of();

	@Override
	public void onInitialize() {
		registerDedicationBlock();

		List<Block> slabBlocks = loadSlabsInOrder();
		slabsByOrder = Collections.unmodifiableList(new ArrayList<>(slabBlocks));
		int n = slabBlocks.size();

		SLAB_INDEX_BY_BLOCK.clear();
		COMBO_BY_ORDERED_PAIR.clear();
		for (int i = 0; i < n; i++) {
			SLAB_INDEX_BY_BLOCK.put(slabBlocks.get(i), i);
		}

		// n slabs give n*(n-1) combos, so 4 listed slabs make 12.
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				if (i != j) {
					// Names use 1-based positions while map keys use 0-based ones: the first and
					// third slabs give combo_1_3 with key packOrdered(0, 2).
					registerCombo(i + 1, j + 1, i, j, slabBlocks.get(i), slabBlocks.get(j));
				}
			}
		}

		ComboDoubleSlabBreak.register();
		UseBlockCallback.EVENT.register(WelreTecMod::onUseBlock);

		ResourceKey<CreativeModeTab> tabKey = ResourceKey.create(Registries.CREATIVE_MODE_TAB,
				Identifier.fromNamespaceAndPath(MOD_ID, "double_slabs"));

		CreativeModeTab tab = FabricCreativeModeTab.builder()
				.title(Component.translatable("itemGroup.nowe_bloki.double_slabs"))
				.icon(() -> COMBO_ITEMS.isEmpty()
						? slabBlocks.getFirst().asItem().getDefaultInstance()
						: COMBO_ITEMS.getFirst().getDefaultInstance())
				.displayItems((context, entries) -> {
					for (BlockItem item : COMBO_ITEMS) {
						entries.accept(item);
					}
					entries.accept(DEDICATION_TO_JUSTANT_ITEM);
				})
				.build();

		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, tabKey, tab);
	}

	private static void registerDedicationBlock() {
		Identifier id = Identifier.fromNamespaceAndPath(MOD_ID, "dedication_to_justant");
		ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, id);
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, id);

		DEDICATION_TO_JUSTANT = new Block(BlockBehaviour.Properties.of()
				.strength(1.0f)
				.sound(SoundType.STONE)
				.setId(blockKey));
		DEDICATION_TO_JUSTANT_ITEM = new BlockItem(
				DEDICATION_TO_JUSTANT,
				new Item.Properties().useBlockDescriptionPrefix().setId(itemKey));

		Registry.register(BuiltInRegistries.BLOCK, blockKey, DEDICATION_TO_JUSTANT);
		Registry.register(BuiltInRegistries.ITEM, itemKey, DEDICATION_TO_JUSTANT_ITEM);
	}

	/**
	 * Any line whose id does not resolve to a SlabBlock aborts initialization with an
	 * IllegalStateException.
	 */
	private static List<Block> loadSlabsInOrder() {
		List<String> lines = readSlabOrderLines();
		List<Block> out = new ArrayList<>(lines.size());
		for (String line : lines) {
			Identifier id = parseSlabId(line);
			Block block = BuiltInRegistries.BLOCK.getValue(id);
			if (!(block instanceof SlabBlock)) {
				throw new IllegalStateException("Blok nie jest slabem (oczekiwano SlabBlock): " + id);
			}
			out.add(block);
		}
		return out;
	}

	private static Identifier parseSlabId(String line) {
		// Splits at the first colon: "oak_slab" becomes minecraft:oak_slab, while "ns:stone_slab"
		// keeps the namespace ns.
		int c = line.indexOf(':');
		if (c >= 0) {
			return Identifier.fromNamespaceAndPath(line.substring(0, c), line.substring(c + 1));
		}
		return Identifier.fromNamespaceAndPath("minecraft", line);
	}

	private static List<String> readSlabOrderLines() {
		try (InputStream in = WelreTecMod.class.getResourceAsStream("/data/nowe_bloki/slab_order.txt")) {
			if (in == null) {
				throw new IllegalStateException("Brak pliku data/nowe_bloki/slab_order.txt");
			}
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				// Lines are trimmed first, so blank lines and lines starting with '#' after
				// leading spaces are skipped too.
				return reader.lines()
						.map(String::trim)
						.filter(s -> !s.isEmpty() && !s.startsWith("#"))
						.toList();
			}
		} catch (Exception e) {
			// Every failure reaches the caller wrapped in a RuntimeException, including the
			// missing-file IllegalStateException thrown inside this try.
			throw new RuntimeException(e);
		}
	}

	private static void registerCombo(int bottom1Based, int top1Based, int bottom0, int top0, Block bottomSlab, Block topSlab) {
		Objects.requireNonNull(topSlab, "gorny slab");

		String name = "combo_" + bottom1Based + "_" + top1Based;
		Identifier blockId = Identifier.fromNamespaceAndPath(MOD_ID, name);
		ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, blockId);
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, blockId);

		// The combo copies all properties of the bottom slab, such as its sound; mining speed is
		// still worked out per half by ComboDoubleSlabBlock.
		BlockBehaviour.Properties properties = BlockBehaviour.Properties.ofFullCopy(bottomSlab).setId(blockKey);
		Block block = new ComboDoubleSlabBlock(properties, bottomSlab, topSlab);
		BlockItem item = new BlockItem(
				block,
				new Item.Properties().useBlockDescriptionPrefix().setId(itemKey));

		Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
		Registry.register(BuiltInRegistries.ITEM, itemKey, item);
		COMBO_ITEMS.add(item);

		COMBO_BY_ORDERED_PAIR.put(packOrdered(bottom0, top0), block);
	}

	private static long packOrdered(int bottomIdx, int topIdx) {
		// The bottom index fills the high 32 bits and the top index the low 32; the mask stops a
		// negative top from sign-extending over the bottom. (1, 2) packs to 4294967298.
		return ((long) bottomIdx << 32) | (topIdx & 0xFFFFFFFFL);
	}

	/**
	 * Pozycja combo oraz indeksy dolnego i górnego slabu (kolejność z pliku).
	 */
	private record ComboPlacement(BlockPos pos, int bottomIdx, int topIdx) {
	}

	/**
	 * Each PASS hands the click back to vanilla, so ordinary slab placement still happens whenever
	 * no combo applies.
	 */
	private static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
		if (player.isSpectator()) {
			return InteractionResult.PASS;
		}

		ItemStack stack = player.getItemInHand(hand);
		if (stack.isEmpty() || !(stack.getItem() instanceof BlockItem blockItem)) {
			return InteractionResult.PASS;
		}

		Block held = blockItem.getBlock();
		if (!(held instanceof SlabBlock)) {
			return InteractionResult.PASS;
		}
		Integer idxHeld = SLAB_INDEX_BY_BLOCK.get(held);
		if (idxHeld == null) {
			return InteractionResult.PASS;
		}

		ComboPlacement placement = resolveComboPlacement(level, hit, held, idxHeld);
		if (placement == null) {
			return InteractionResult.PASS;
		}

		Block combo = COMBO_BY_ORDERED_PAIR.get(packOrdered(placement.bottomIdx(), placement.topIdx()));
		if (combo == null) {
			return InteractionResult.PASS;
		}

		if (!player.mayBuild()) {
			return InteractionResult.PASS;
		}
		if (!level.mayInteract(player, placement.pos())) {
			return InteractionResult.PASS;
		}

		// The client reports SUCCESS without touching the world, and the server performs the
		// placement below.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		level.setBlock(placement.pos(), combo.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);

		// Players with instabuild keep the item; others lose one slab.
		if (!player.getAbilities().instabuild) {
			stack.shrink(1);
		}

		// The placement sound comes from the slab in the upper half, whichever one was held.
		Block topSlab = slabsByOrder.get(placement.topIdx());
		playPlacedSlabSound(level, placement.pos(), topSlab);
		level.gameEvent(player, GameEvent.BLOCK_PLACE, placement.pos());

		return InteractionResult.SUCCESS;
	}

	/**
	 * A slab that was clicked directly is combined in place; otherwise the cell next to the
	 * clicked face is checked for a slab to complete. The result gives that cell and the file
	 * indices of the lower and upper slab.
	 */
	private static ComboPlacement resolveComboPlacement(Level level, BlockHitResult hit, Block held, int idxHeld) {
		BlockPos clickedPos = hit.getBlockPos();
		Direction face = hit.getDirection();

		BlockState clickedState = level.getBlockState(clickedPos);
		if (clickedState.getBlock() instanceof SlabBlock) {
			return resolveComboOnClickedSlab(clickedPos, clickedState, face, hit, held, idxHeld);
		}

		BlockPos placePos = clickedPos.relative(face);
		BlockState placeState = level.getBlockState(placePos);
		if (placeState.getBlock() instanceof SlabBlock placeSlab) {
			if (held == placeSlab) {
				return null;
			}
			SlabType existing = placeState.getValue(SlabBlock.TYPE);
			if (existing == SlabType.DOUBLE) {
				return null;
			}
			Integer idxWorld = SLAB_INDEX_BY_BLOCK.get(placeSlab);
			if (idxWorld == null || idxWorld.equals(idxHeld)) {
				return null;
			}
			SlabType intendedHalf = intendedSlabHalfFromAdjacentClick(face, hit, clickedPos);
			// The held slab fills whichever half is free: an existing bottom half with an intended
			// top puts the world slab below and the held one above.
			if (existing == SlabType.BOTTOM && intendedHalf == SlabType.TOP) {
				return new ComboPlacement(placePos, idxWorld, idxHeld);
			}
			if (existing == SlabType.TOP && intendedHalf == SlabType.BOTTOM) {
				return new ComboPlacement(placePos, idxHeld, idxWorld);
			}
			return null;
		}

		return null;
	}

	private static ComboPlacement resolveComboOnClickedSlab(BlockPos pos, BlockState state, Direction face, BlockHitResult hit, Block held, int idxHeld) {
		Block target = state.getBlock();
		if (held == target) {
			return null;
		}
		SlabType existing = state.getValue(SlabBlock.TYPE);
		if (existing == SlabType.DOUBLE) {
			return null;
		}
		Integer idxWorld = SLAB_INDEX_BY_BLOCK.get(target);
		if (idxWorld == null || idxWorld.equals(idxHeld)) {
			return null;
		}

		// Height of the hit inside the block, 0 at its floor and 1 at its top; a hit at y=64.7 on
		// a block at y=64 gives 0.7.
		double localY = hit.getLocation().y - pos.getY();

		if (existing == SlabType.BOTTOM) {
			// A bottom slab accepts a click on its top face or on a side at or above mid-height,
			// which is the upper half where the new slab goes.
			boolean ok = face == Direction.UP || (face.getAxis().isHorizontal() && localY >= 0.5);
			if (!ok) {
				return null;
			}
			return new ComboPlacement(pos, idxWorld, idxHeld);
		}
		// A top slab mirrors this, accepting its bottom face or a side below mid-height.
		boolean ok = face == Direction.DOWN || (face.getAxis().isHorizontal() && localY < 0.5);
		if (!ok) {
			return null;
		}
		return new ComboPlacement(pos, idxHeld, idxWorld);
	}

	/**
	 * Gives the half of the neighbouring cell the new slab would take: the UP face puts it in the
	 * bottom half and the DOWN face in the top half. A side face uses the hit height on the
	 * clicked block, where exactly 0.5 counts as bottom.
	 */
	private static SlabType intendedSlabHalfFromAdjacentClick(Direction face, BlockHitResult hit, BlockPos clickedPos) {
		if (face == Direction.UP) {
			return SlabType.BOTTOM;
		}
		if (face == Direction.DOWN) {
			return SlabType.TOP;
		}
		double localY = hit.getLocation().y - clickedPos.getY();
		return localY > 0.5 ? SlabType.TOP : SlabType.BOTTOM;
	}

	private static void playPlacedSlabSound(Level level, BlockPos pos, Block slabBlock) {
		BlockState state = slabBlock.defaultBlockState();
		if (state.hasProperty(SlabBlock.TYPE)) {
			state = state.setValue(SlabBlock.TYPE, SlabType.BOTTOM);
		}
		SoundType soundType = state.getSoundType();
		SoundEvent placeSound = soundType.getPlaceSound();
		float volume = soundType.getVolume();
		// Pitch is the base pitch times a random factor in [0.8, 1.2); the sound plays at the
		// block centre with no source player.
		float pitch = soundType.getPitch() * (0.8F + level.getRandom().nextFloat() * 0.4F);
		double x = pos.getX() + 0.5;
		double y = pos.getY() + 0.5;
		double z = pos.getZ() + 0.5;
		level.playSound(null, x, y, z, placeSound, SoundSource.BLOCKS, volume, pitch);
	}
}
