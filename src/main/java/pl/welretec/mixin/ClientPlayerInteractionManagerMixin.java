package pl.welretec.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import pl.welretec.ComboDoubleSlabBlock;

@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {

    // Klient nie przewiduje zamiany kombinowanej podwojnej plyty na powietrze;
    // wyjatkiem jest gracz w trybie creative, u ktorego blok znika od razu.
    @Redirect(
        method = "method_2899",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/class_638;method_8652(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;I)Z")
    )
    private boolean welretec$skipComboAirPrediction(
        class_638 world, class_2338 pos, class_2680 state, int flags
    ) {
        // Only an air state replacing a ComboDoubleSlabBlock is intercepted, so the block must be
        // read before method_8652 changes it.
        if (state.method_26215() && world.method_8320(pos).method_26204() instanceof ComboDoubleSlabBlock) {
            class_310 client = class_310.method_1551();
            // Returning true without calling method_8652 reports success while leaving the slab in
            // place; a null field_1724 also takes this path.
            return client.field_1724 != null && client.field_1724.method_31549().field_7477
                ? world.method_8652(pos, state, flags)
                : true;
        }
        // Every other state change passes through unchanged.
        return world.method_8652(pos, state, flags);
    }
}
