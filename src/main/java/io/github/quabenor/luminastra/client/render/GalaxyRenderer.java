/*
 * Draws a fixed catalogue of galaxy textures onto the sky of the current client level. Each call
 * first checks the galaxyEnabled config flag and that a level exists. It then derives a sky
 * rotation and a shared fade from the level's sky-angle, star-brightness and rain queries. Every
 * galaxy goes to SkyRenderer.renderCelestialObject with the same rotation and alpha but its own
 * declination, right-ascension offset and size, so the whole set turns together with the sky.
 * Depth writes are switched off for the batch and restored, along with blending, after the last
 * object.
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
 * Stateless apart from constants: every member is static, and the only fields are texture
 * locations built once when the class loads and reused on every frame.
 */
public class GalaxyRenderer {

    // ------------------- GALAXIES -------------------

    // Local Group
    private static final class_2960 ANDROMEDA_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/localgroup/andromeda.png");
    /**
     * Each location pairs the mod ID namespace with a path under textures/environments/galaxies,
     * with one subfolder per group and an extra folder for distant objects.
     */
    private static final class_2960 TRIANGULUM_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/localgroup/triangulum.png");
    private static final class_2960 LMC_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/localgroup/lmc.png");
    private static final class_2960 SMC_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/localgroup/smc.png");
    private static final class_2960 BARNARD_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/localgroup/barnard.png");
    private static final class_2960 M110_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/localgroup/m110.png");
    private static final class_2960 M32_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/localgroup/m32.png");
    private static final class_2960 WLM_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/localgroup/wlm.png");

    // M101 Group
    private static final class_2960 M101_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m101group/m101.png");
    private static final class_2960 NGC_5204_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m101group/ngc_5204.png");

    // M51 Group
    private static final class_2960 M51_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m51group/m51.png");
    private static final class_2960 M63_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m51group/m63.png");

    // M83 Group
    private static final class_2960 M83_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m83group/m83.png");
    private static final class_2960 NGC_4945_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m83group/ngc_4945.png");
    private static final class_2960 NGC_5128_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m83group/ngc_5128.png");

    // M81 Group
    private static final class_2960 M81_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m81group/m81.png");
    private static final class_2960 M82_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m81group/m82.png");
    private static final class_2960 NGC_2403_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m81group/ngc_2403.png");
    private static final class_2960 NGC_4236_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/m81group/ngc_4236.png");

    // Distant / Misc
    private static final class_2960 STEPHANS_QUINTET_TEXTURE =
            new class_2960(Luminastra.MOD_ID, "textures/environments/galaxies/extra/stephans_quintet.png");


    /**
     * partialTick is passed to each of the three level queries below, and poseStack is passed
     * through to every drawing call.
     */
    public static void renderGalaxy(class_4587 poseStack, Matrix4f projectionMatrix, float partialTick) {

        // The config switch is checked before anything else, so a disabled galaxy layer costs no
        // level lookup and touches no render state.
        if (!LuminastraConfig.galaxyEnabled) return;

        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        // Without a loaded level there is no sky angle or brightness to read, so nothing is drawn
        // and no render state is changed.
        if (level == null) return;

        // The level value is scaled by 360 into degrees; for example 0.25 becomes 90, and this is
        // added to every object's right-ascension offset so the whole catalogue rotates as one.
        float skyAngle = level.method_30274(partialTick) * 360f;
        float starBrightness = level.method_23787(partialTick);
        float rainLevel = level.method_8430(partialTick);
        // Rain dims the galaxies linearly: with starBrightness 0.8 and rainLevel 0.5 the fade is
        // 0.8 × 0.5 = 0.4, and with full rain (1.0) the fade is 0 whatever the brightness.
        float alpha = starBrightness * (1f - rainLevel);

        // A fade at or below 0.01 would leave the objects almost invisible, so the method exits
        // here. Because this happens before any state change, no cleanup is needed.
        if (alpha <= 0.01f) return;

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(
                GlStateManager.class_4535.SRC_ALPHA,
                GlStateManager.class_4534.ONE
        );
        // Depth writes stay off for the whole batch. SkyRenderer never touches the depth mask, so
        // the quads neither hide one another through the depth buffer nor occlude anything drawn
        // afterwards.
        RenderSystem.depthMask(false);

        // This one 0–255 alpha is shared by every galaxy and is capped at a quarter of full
        // opacity. A fade of 1.0 gives (int)63.75 = 63, and a fade of 0.5 gives (int)31.875 = 31,
        // because the cast truncates toward zero.
        int alphaInt = (int)(alpha * 0.25f * 255f);

        // ================= LOCAL GROUP =================

        // Andromeda (M31)
        SkyRenderer.renderCelestialObject(poseStack, ANDROMEDA_TEXTURE, skyAngle, 41.27f, 10.65f, 1.67f, alphaInt);

        // M110 (Andromeda Dwarf Satellite)
        SkyRenderer.renderCelestialObject(poseStack, M110_TEXTURE, skyAngle, 41.69f, 10.05f, 0.5f, alphaInt);

        // M32 (Andromeda Dwarf Satellite)
        SkyRenderer.renderCelestialObject(poseStack, M32_TEXTURE, skyAngle, 40.87f, 10.65f, 0.3f, alphaInt);

        // Triangulum (M33)
        SkyRenderer.renderCelestialObject(poseStack, TRIANGULUM_TEXTURE, skyAngle, 30.66f, 23.4f, 1.07f, alphaInt);

        // Large Magellanic Cloud (LMC)
        SkyRenderer.renderCelestialObject(poseStack, LMC_TEXTURE, skyAngle, -69.76f, 80.85f, 2.33f, alphaInt);

        // Small Magellanic Cloud (SMC)
        SkyRenderer.renderCelestialObject(poseStack, SMC_TEXTURE, skyAngle, -72.83f, 13.2f, 1.33f, alphaInt);

        // Barnard's Galaxy (NGC 6822)
        SkyRenderer.renderCelestialObject(poseStack, BARNARD_TEXTURE, skyAngle, -14.85f, 296.25f, 0.53f, alphaInt);

        // Wolf-Lundmark-Melotte
        SkyRenderer.renderCelestialObject(poseStack, WLM_TEXTURE, skyAngle, -15.46f, 0.45f, 0.3f, alphaInt);

        // ================= M101 GROUP =================

        // Pinwheel Galaxy (M101)
        SkyRenderer.renderCelestialObject(poseStack, M101_TEXTURE, skyAngle, 54.35f, 210.75f, 1.0f, alphaInt);

        // NGC 5204
        SkyRenderer.renderCelestialObject(poseStack, NGC_5204_TEXTURE, skyAngle, 58.42f, 202.5f, 0.33f, alphaInt);

        // ================= M51 GROUP =================

        // Whirlpool Galaxy (M51)
        SkyRenderer.renderCelestialObject(poseStack, M51_TEXTURE, skyAngle, 47.2f, 202.47f, 0.8f, alphaInt);

        // M63 (Sunflower Galaxy)
        SkyRenderer.renderCelestialObject(poseStack, M63_TEXTURE, skyAngle, 42.03f, 198.95f, 0.67f, alphaInt);

        // ================= M81 GROUP =================

        // Bode's Galaxy (M81)
        SkyRenderer.renderCelestialObject(poseStack, M81_TEXTURE, skyAngle, 69.06f, 148.89f, 0.8f, alphaInt);

        // Cigar Galaxy (M82)
        SkyRenderer.renderCelestialObject(poseStack, M82_TEXTURE, skyAngle, 69.68f, 148.97f, 0.6f, alphaInt);

        // NGC 2403
        SkyRenderer.renderCelestialObject(poseStack, NGC_2403_TEXTURE, skyAngle, 65.6f, 114.21f, 0.73f, alphaInt);

        // NGC 4236
        SkyRenderer.renderCelestialObject(poseStack, NGC_4236_TEXTURE, skyAngle, 69.46f, 184.18f, 0.67f, alphaInt);

        // ================= M83 GROUP =================

        // Southern Pinwheel Galaxy (M83)
        SkyRenderer.renderCelestialObject(poseStack, M83_TEXTURE, skyAngle, -29.87f, 204.25f, 0.87f, alphaInt);

        // NGC 4945
        SkyRenderer.renderCelestialObject(poseStack, NGC_4945_TEXTURE, skyAngle, -49.47f, 196.36f, 0.73f, alphaInt);

        // Centaurus A (NGC 5128)
        SkyRenderer.renderCelestialObject(poseStack, NGC_5128_TEXTURE, skyAngle, -43.02f, 201.37f, 0.6f, alphaInt);

        // ================= EXTRA / DISTANT =================

        // Stephan's Quintet
        SkyRenderer.renderCelestialObject(poseStack, STEPHANS_QUINTET_TEXTURE, skyAngle, 33.96f, 339.0f, 0.34f, alphaInt);

        // These three resets must follow the last object. Without them the depth mask set above
        // would stay off for whatever is rendered next, and blending would be left in the state
        // the last SkyRenderer call left it.
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
