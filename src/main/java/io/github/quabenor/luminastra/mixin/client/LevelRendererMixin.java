/*
 * Mixin into class_761 that appends custom sky layers to its renderSky method: galaxy, nebula,
 * stars, special effects, Milky Way and planets, in that fixed order with the same pose stack, two
 * of them fed values derived from field_4088.field_1687.
 */
package io.github.quabenor.luminastra.mixin.client;

import io.github.quabenor.luminastra.client.render.GalaxyRenderer;
import io.github.quabenor.luminastra.client.render.MilkyWayRenderer;
import io.github.quabenor.luminastra.client.render.NebulaRenderer;
import io.github.quabenor.luminastra.client.render.PlanetRenderer;
import io.github.quabenor.luminastra.client.render.SpecialEffectsRenderer;
import io.github.quabenor.luminastra.client.render.StarRenderer;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class LevelRendererMixin {

    /**
     * Shadowed from the target class so the injected method can reach field_4088.field_1687 on
     * each call.
     */
    @Shadow
    @Final
    private class_310 field_4088;

    /**
     * TAIL places this after the rest of renderSky's body, so these layers run only once the
     * method's own drawing is done.
     */
    @Inject(method = "renderSky", at = @At("TAIL"))
    private void renderCustomSky(class_4587 poseStack, Matrix4f projectionMatrix, float partialTick, class_4184 camera, boolean isFoggy, Runnable skyFogSetup, CallbackInfo ci) {
        GalaxyRenderer.renderGalaxy(poseStack, projectionMatrix, partialTick);
        NebulaRenderer.renderNebula(poseStack, projectionMatrix, partialTick);
        // Computed once so the star and Milky Way calls get the same brightness within this call.
        float brightness = field_4088.field_1687.method_23787(partialTick);
        StarRenderer.render(poseStack, brightness);
        SpecialEffectsRenderer.render(poseStack, partialTick);
        // Scaled and cast: a value of 0.25 gives 90.0 degrees, and brightness 0.5 gives 127, since
        // the int cast truncates 127.5.
        MilkyWayRenderer.render(poseStack, field_4088.field_1687.method_30274(partialTick) * 360.0f, (int)(brightness * 255.0f));
        PlanetRenderer.render(poseStack, partialTick);
    }
}
