package pl.welretec.mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import pl.welretec.ComboDoubleSlabBlock;

@Mixin(MultiPlayerGameMode.class)
public abstract class ClientPlayerInteractionManagerMixin {

    // Klient nie przewiduje zamiany kombinowanej podwojnej plyty na powietrze;
    // wyjatkiem jest gracz w trybie creative, u ktorego blok znika od razu.
    @Redirect(
        method = "destroyBlock",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/client/multiplayer/ClientLevel;setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z")
    )
    private boolean welretec$skipComboAirPrediction(
        ClientLevel level, BlockPos pos, BlockState state, int flags
    ) {
        // Only an air state replacing a ComboDoubleSlabBlock is intercepted, so the block must be
        // read before setBlock changes it.
        if (state.isAir() && level.getBlockState(pos).getBlock() instanceof ComboDoubleSlabBlock) {
            Minecraft client = Minecraft.getInstance();
            // Returning true without calling setBlock reports success while leaving the slab in
            // place; a null player also takes this path.
            return client.player != null && client.player.getAbilities().instabuild
                ? level.setBlock(pos, state, flags)
                : true;
        }
        // Every other state change passes through unchanged.
        return level.setBlock(pos, state, flags);
    }
}
