/*
 * Draws a fixed set of nebula textures onto the sky of the current client level, following the
 * same sequence as the galaxy layer. A config flag and a loaded level gate the work. The level's
 * sky angle sets a rotation shared by all objects, and its star brightness, reduced by rain, sets
 * a shared fade. Each nebula is then passed to SkyRenderer.renderCelestialObject with its own
 * declination, right-ascension offset and size. Depth writes are disabled for the batch and
 * restored afterwards.
 */
package io.github.quabenor.luminastra.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import io.github.quabenor.luminastra.Luminastra;
import io.github.quabenor.luminastra.config.LuminastraConfig;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_638;

import org.joml.Matrix4f;

/**
 * Holds only static constants and one static method, so no instance or per-frame state exists.
 */
public class NebulaRenderer {

    // ================= Nebula-Texturen =================
    private static final class_2960 ORION_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/orion.png");
    /**
     * All locations share the mod ID namespace and the textures/environments/nebulae folder; the
     * file names are used exactly as spelled.
     */
    private static final class_2960 CRAB_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/crab.png");
    private static final class_2960 HORSEHEAD_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/horsehead.png");
    private static final class_2960 ROSETTE_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/rose.png");
    private static final class_2960 TRIFID_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/trifid.png");
    private static final class_2960 VEIL_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/veil.png");
    private static final class_2960 RING_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/ring.png");
    private static final class_2960 DUMBBELL_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/du.png");
    private static final class_2960 DOLPHIN_HEAD_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/dolphin_head.png");
    private static final class_2960 NGC_1514_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/ngc_1514.png");
    private static final class_2960 CATSEYE_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/nebulae/catseye.png");

    /**
     * partialTick is passed to each level query, and poseStack is passed to every drawing call.
     */
    public static void renderNebula(class_4587 poseStack, Matrix4f projectionMatrix, float partialTick) {

        // The nebulaEnabled flag is checked first, so a disabled layer never reads the level or
        // changes render state.
        if (!LuminastraConfig.nebulaEnabled) return;

        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // With no level loaded there is nothing to draw, and returning here leaves the render
        // state untouched.
        if (level == null) return;

        float skyAngle = level.method_30274(partialTick) * 360f;
        // The fade is star brightness times the share of sky not covered by rain; brightness 0.6
        // with rain 0.25 gives 0.6 × 0.75 = 0.45.
        float alpha = level.method_23787(partialTick) * (1f - level.method_8430(partialTick));
        // Returning here, before blending is enabled, means no state needs to be restored.
        if (alpha <= 0.01f) return;

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE
        );
        // Depth writes are disabled for the whole batch because SkyRenderer does not manage the
        // depth mask itself.
        RenderSystem.depthMask(false);

        // A fade of 0.45 gives (int)(0.45 × 0.25 × 255) = (int)28.6875 = 28; the maximum, at a
        // fade of 1.0, is 63.
        int alphaInt = (int)(alpha * 0.25f * 255f);

        // ================= Nebulae =================
        SkyRenderer.renderCelestialObject(poseStack, ORION_TEXTURE, skyAngle, -5.45f, 83.82f, 1.0f, alphaInt); // Orion Nebula
        // The arguments after skyAngle are declination, then right-ascension offset in degrees,
        // then the half-width of the quad.
        SkyRenderer.renderCelestialObject(poseStack, CRAB_TEXTURE, skyAngle, 22.01f, 83.63f, 1.0f, alphaInt); // Crab Nebula
        SkyRenderer.renderCelestialObject(poseStack, HORSEHEAD_TEXTURE, skyAngle, -2.45f, 85.25f, 0.92f, alphaInt); // Horsehead Nebula
        SkyRenderer.renderCelestialObject(poseStack, ROSETTE_TEXTURE, skyAngle, 4.95f, 97.97f, 1.4f, alphaInt); // Rosette Nebula
        SkyRenderer.renderCelestialObject(poseStack, TRIFID_TEXTURE, skyAngle, -23.03f, 267.89f, 0.6f, alphaInt); // Trifid Nebula
        // Veil and Dolphin Head share the offset 312.5, so they receive the same rotation about
        // the first axis and differ only by declination.
        SkyRenderer.renderCelestialObject(poseStack, VEIL_TEXTURE, skyAngle, 30.7f, 312.5f, 1.0f, alphaInt); // Veil Nebula
        SkyRenderer.renderCelestialObject(poseStack, DUMBBELL_TEXTURE, skyAngle, 22.72f, 299.9f, 0.55f, alphaInt); // Dumbbell Nebula
        SkyRenderer.renderCelestialObject(poseStack, RING_TEXTURE, skyAngle, 33.01f, 283.4f, 1.2f, alphaInt); // Ring Nebula
        SkyRenderer.renderCelestialObject(poseStack, DOLPHIN_HEAD_TEXTURE, skyAngle, 5.15f, 312.5f, 0.75f, alphaInt); // Dolphin Head Nebula
        SkyRenderer.renderCelestialObject(poseStack, NGC_1514_TEXTURE, skyAngle, 30.77f, 64.17f, 0.45f, alphaInt); // NGC 1514
        SkyRenderer.renderCelestialObject(poseStack, CATSEYE_TEXTURE, skyAngle, 66.63f, 269.6f, 1.0f, alphaInt); // Cats Eye Nebula

        // These resets must run after the final object; otherwise depth writes would stay disabled
        // for later rendering.
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
