package org.ixlafen.library.mixin;

import java.util.UUID;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

import org.ixlafen.library.skins.PlayerSkinOverrides;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands the skin overrides (saved, previewed or received from the server) to everything that
 * draws a player, since they all ask the player for its skin.
 */
@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerSkinMixin {

    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void cokLib$getSkin(CallbackInfoReturnable<PlayerSkin> cir) {
        UUID id = ((AbstractClientPlayer) (Object) this).getUUID();
        PlayerSkin full = PlayerSkinOverrides.get(id);
        PlayerModelType model = PlayerSkinOverrides.modelOnly(id);
        if (full != null) {
            cir.setReturnValue(full);
        } else if (model != null) {
            // Model-only: the player keeps its own textures, only the geometry changes.
            PlayerSkin own = cir.getReturnValue();
            cir.setReturnValue(PlayerSkin.insecure(own.body(), own.cape(), own.elytra(), model));
        }
    }
}
