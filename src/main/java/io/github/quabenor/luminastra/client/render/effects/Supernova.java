/*
 * Draws a one-off sky event: a textured white star that swells and shrinks over its life, plus a
 * thin expanding ring, both placed in a random direction chosen when the instance is created. tick
 * advances age once per call and marks the effect dead after maxAge. render interpolates age with
 * partialTick and derives fade, star size and ring radius from that value. Both shapes are built
 * as quads in the same rotated pose at distance 100, and share the blend and depth-write state
 * that render sets at its start and resets at its end.
 */
package io.github.quabenor.luminastra.client.render.effects;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public class Supernova extends Effect {
    private static final class_2960 SUPERNOVA_TEXTURE = new class_2960("luminastra", "textures/environments/extra/supernova.png");
    private static final Random RANDOM = new Random();
    private int age = 0;
    /**
     * Fixed per instance: skyAngle lies in [0, 360) and declination in [-90, 90) degrees, so each
     * supernova keeps one place in the sky for its whole life.
     */
    private final float skyAngle = RANDOM.nextFloat() * 360.0f;
    private final float declination = RANDOM.nextFloat() * 180.0f - 90.0f;
    private final int maxAge = 2000;

    @Override
    public void tick() {
        age++;
        // The comparison is strictly greater, so dead is set on the tick where age reaches 2001.
        if (age > maxAge) {
            dead = true;
        }
    }

    @Override
    public void render(class_4587 poseStack, float partialTick) {
        float currentAge = age + partialTick;
        float progress = currentAge / maxAge;

        float alphaProgress;
        // Fades in over the first 400 ticks, then fades out linearly over the remaining 1600. At
        // 200 alpha is 0.5, and at 1200 it is (2000 - 1200) / 1600 = 0.5; the max keeps it at 0
        // once partial ticks pass maxAge.
        if (currentAge < 400.0f) {
            alphaProgress = currentAge / 400.0f;
        } else {
            alphaProgress = Math.max(0.0f, (maxAge - currentAge) / (maxAge - 400.0f));
        }
        
        int alphaInt = (int)(255.0f * alphaProgress);

        float rawCurve = (float) Math.sin(progress * Math.PI);
        // Cubing the sine sharpens the peak: progress 0.5 gives size 4.5, while progress 0.25
        // gives about 0.354 * 4.5 ≈ 1.59.
        float scaleCurve = (float) Math.pow(rawCurve, 3);
        float baseSize = scaleCurve * 4.5f;

        poseStack.method_22903();

        poseStack.method_22907(class_7833.field_40718.rotationDegrees(skyAngle));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(declination));

        Matrix4f matrix = poseStack.method_23760().method_23761();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth writes are off while these translucent quads are drawn, so they leave the depth
        // buffer untouched; both settings are restored at the end of render.
        RenderSystem.depthMask(false);

        class_289 tesselator = class_289.method_1348();
        class_287 bufferBuilder = tesselator.method_1349();

        float distance = 100.0f;

        // 1. Render core star (sharp and pure white)
        RenderSystem.setShader(class_757::method_34543);
        RenderSystem.setShaderTexture(0, SUPERNOVA_TEXTURE);

        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1575);

        // The quad has half-width baseSize and lies in the plane y = distance of the rotated
        // frame, with its colour given as 0-255 ints.
        bufferBuilder.method_22918(matrix, -baseSize, distance, -baseSize).method_22913(0.0f, 0.0f).method_1336(255, 255, 255, alphaInt).method_1344();
        bufferBuilder.method_22918(matrix, baseSize, distance, -baseSize).method_22913(1.0f, 0.0f).method_1336(255, 255, 255, alphaInt).method_1344();
        bufferBuilder.method_22918(matrix, baseSize, distance, baseSize).method_22913(1.0f, 1.0f).method_1336(255, 255, 255, alphaInt).method_1344();
        bufferBuilder.method_22918(matrix, -baseSize, distance, baseSize).method_22913(0.0f, 1.0f).method_1336(255, 255, 255, alphaInt).method_1344();

        class_286.method_43433(bufferBuilder.method_1326());
        
        // 2. Render fading expanding light ring (shockwave)
        RenderSystem.setShader(class_757::method_34540);
        
        // Expand the wave smoothly while fading it out
        float waveRadius = (float) Math.pow(currentAge * 0.02f, 1.3f);
        float maxWaveRadius = 12.0f;
        // The ring fades as it grows and vanishes once waveRadius reaches 12, near currentAge 338.
        // At age 100 the radius is about 2.46 and waveAlpha is about 0.25 * 0.795 * 0.7 ≈ 0.14.
        float waveFade = Math.max(0.0f, 1.0f - (waveRadius / maxWaveRadius));
        float waveAlpha = alphaProgress * waveFade * 0.7f; // Fading shockwave brightness
        
        if (waveAlpha > 0.0f) {
            float thickness = 0.15f; // Visually crisp ring
            // Clamped at zero, so while waveRadius is below 0.15 the ring draws as a filled disc.
            float innerR = Math.max(0.0f, waveRadius - thickness);
            float outerR = waveRadius + thickness;
            
            bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            int segments = 32;
            // 32 segments of 11.25 degrees each; each one is a quad spanning inner to outer radius
            // between its two angles.
            for (int i = 0; i < segments; i++) {
                double a1 = i * (Math.PI * 2.0 / segments);
                double a2 = (i + 1) * (Math.PI * 2.0 / segments);
                float cos1 = (float) Math.cos(a1);
                float sin1 = (float) Math.sin(a1);
                float cos2 = (float) Math.cos(a2);
                float sin2 = (float) Math.sin(a2);
                
                bufferBuilder.method_22918(matrix, cos1 * innerR, distance, sin1 * innerR).method_22915(1.0f, 1.0f, 1.0f, waveAlpha).method_1344();
                bufferBuilder.method_22918(matrix, cos1 * outerR, distance, sin1 * outerR).method_22915(1.0f, 1.0f, 1.0f, waveAlpha).method_1344();
                bufferBuilder.method_22918(matrix, cos2 * outerR, distance, sin2 * outerR).method_22915(1.0f, 1.0f, 1.0f, waveAlpha).method_1344();
                bufferBuilder.method_22918(matrix, cos2 * innerR, distance, sin2 * innerR).method_22915(1.0f, 1.0f, 1.0f, waveAlpha).method_1344();
            }
            class_286.method_43433(bufferBuilder.method_1326());
        }

        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        // Matches the push at the start of render, so the two rotations do not carry over into the
        // caller's pose.
        poseStack.method_22909();
    }
}
