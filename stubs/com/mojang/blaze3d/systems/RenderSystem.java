// Stand-in for Blaze3D's RenderSystem, not the game's code: draws nothing, keeps the shader and texture it was last given.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_2960;

public final class RenderSystem {
    private static Supplier<?> shader;
    private static final class_2960[] SHADER_TEXTURES = new class_2960[12];

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void blendFunc(GlStateManager.class_4535 source, GlStateManager.class_4534 destination) {
    }

    public static void defaultBlendFunc() {
    }

    public static void depthMask(boolean flag) {
    }

    public static void setShader(Supplier<?> shader) {
        RenderSystem.shader = shader;
    }

    public static Object getShader() {
        return shader == null ? null : shader.get();
    }

    /**
     * Keeps the location itself; Blaze3D instead looks it up in the texture manager and stores its
     * GL id.
     */
    public static void setShaderTexture(int unit, class_2960 texture) {
        SHADER_TEXTURES[unit] = texture;
    }

    public static class_2960 getShaderTexture(int unit) {
        return SHADER_TEXTURES[unit];
    }
}
