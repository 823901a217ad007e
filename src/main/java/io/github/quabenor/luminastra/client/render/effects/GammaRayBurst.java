/*
 * Draws a long-lived burst in a random but fixed sky direction as three translucent layers: a core
 * square that eases up to full size, a thin ring that expands and fades, and a long two-layer jet
 * bar. tick only counts age up. render derives every size and alpha from age plus partialTick, so
 * the animation depends on time alone. All layers fade linearly to transparent across maxAge, and
 * the blend and depth-write state changed at the start of render is reset at its end.
 */
package io.github.quabenor.luminastra.client.render.effects;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

public class GammaRayBurst extends Effect {
    private static final Random RANDOM = new Random();
    private int age = 0;
    /**
     * Lifetime in ticks; tick marks the effect dead once age passes it, on the 2401st tick.
     */
    private final int maxAge = 2400; 
    private final float skyAngle;
    private final float declination;

    public GammaRayBurst() {
        // Direction is fixed at creation: skyAngle anywhere in [0, 360) and declination in [-90,
        // 90) degrees.
        this.skyAngle = RANDOM.nextFloat() * 360.0f;
        this.declination = RANDOM.nextFloat() * 180.0f - 90.0f;
    }

    @Override
    public void tick() {
        age++;
        if (age > maxAge) dead = true;
    }

    @Override
    public void render(class_4587 poseStack, float partialTick) {
        float currentAge = age + partialTick;
        float progress = currentAge / maxAge;
        // Linear fade shared by all layers: 1 at age 0, 0.5 at 1200, and clamped to 0 from 2400
        // on.
        float mainAlpha = Math.max(0, 1.0f - progress); 

        // Balanced by the method_22909 call at the end of render, so the two rotations below apply
        // only to this effect's quads.
        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(skyAngle));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(declination));

        Matrix4f matrix = poseStack.method_23760().method_23761();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Depth writes are off so the overlapping translucent layers do not hide each other; they
        // are set back to true before returning.
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_757::method_34540);

        class_289 tesselator = class_289.method_1348();
        class_287 bufferBuilder = tesselator.method_1349();
        float distance = 100.0f;

        // --- 1. CORE PHOTOSPHERE (Dynamic Pulse) ---
        // Starts at 0, reaches peak at 540 ticks
        float coreScale = (float) Math.pow(Math.sin(Math.min(1.0f, currentAge/540f) * Math.PI * 0.5), 2);
        // sin² easing: at age 270 the scale is sin(π/4)² = 0.5, giving half-width 1.25. From age
        // 540 on it stays 1, giving a 5-unit square.
        float coreSize = coreScale * 2.5f; 
        
        // Each quad is four corners given in order around a square on the plane y = distance in
        // rotated space, then submitted with method_43433.
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        bufferBuilder.method_22918(matrix, -coreSize, distance, -coreSize).method_22915(0.6f, 0.9f, 1.0f, mainAlpha).method_1344();
        bufferBuilder.method_22918(matrix, coreSize, distance, -coreSize).method_22915(0.6f, 0.9f, 1.0f, mainAlpha).method_1344();
        bufferBuilder.method_22918(matrix, coreSize, distance, coreSize).method_22915(0.6f, 0.9f, 1.0f, mainAlpha).method_1344();
        bufferBuilder.method_22918(matrix, -coreSize, distance, coreSize).method_22915(0.6f, 0.9f, 1.0f, mainAlpha).method_1344();
        class_286.method_43433(bufferBuilder.method_1326());

        // --- 2. EXPANDING SHOCKWAVE RING ---
        // Expands slower (Power 1.1 for linear-ish motion) using the age-based curve
        float ringRadius = (float) Math.pow(currentAge / 3.0f * 0.02f, 1.1f);
        float ringMaxRadius = 9.0f;
        // Ring radius is (age/150)^1.1, about 2.14 at age 300. It reaches ringMaxRadius 9 near age
        // 1105, after which ringFade and ringAlpha are 0 and the ring is skipped.
        float ringFade = Math.max(0, 1.0f - (ringRadius / ringMaxRadius));
        float ringAlpha = mainAlpha * ringFade * 0.8f;

        if (ringAlpha > 0.0f) {
            float ringThickness = 0.2f;
            // The inner edge is clamped at 0, so while the radius is under 0.2 the ring draws as a
            // filled disc.
            float innerR = Math.max(0, ringRadius - ringThickness);
            float outerR = ringRadius + ringThickness;
            bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            int segments = 32;
            // 32 quads, each spanning one 11.25-degree slice from innerR to outerR.
            for (int i = 0; i < segments; i++) {
                double a1 = i * (2 * Math.PI / segments);
                double a2 = (i + 1) * (2 * Math.PI / segments);
                float cos1 = (float)Math.cos(a1); float sin1 = (float)Math.sin(a1);
                float cos2 = (float)Math.cos(a2); float sin2 = (float)Math.sin(a2);
                bufferBuilder.method_22918(matrix, cos1 * innerR, distance, sin1 * innerR).method_22915(1f, 1f, 1f, ringAlpha).method_1344();
                bufferBuilder.method_22918(matrix, cos1 * outerR, distance, sin1 * outerR).method_22915(1f, 1f, 1f, ringAlpha).method_1344();
                bufferBuilder.method_22918(matrix, cos2 * outerR, distance, sin2 * outerR).method_22915(1f, 1f, 1f, ringAlpha).method_1344();
                bufferBuilder.method_22918(matrix, cos2 * innerR, distance, sin2 * innerR).method_22915(1f, 1f, 1f, ringAlpha).method_1344();
            }
            class_286.method_43433(bufferBuilder.method_1326());
        }

        // --- 3. THE RELATIVISTIC JET (Blue Jet) ---
        // Max extension of 800 units (very long)
        float beamLengthProgress = (float) Math.pow(Math.min(1.0f, currentAge / 360.0f), 0.3f); // Ramp up over 360 ticks
        // Exponent 0.3 makes the jet shoot out fast: at age 36 the progress is 0.1^0.3 ≈ 0.5,
        // already 400 units. The bar spans -beamLength to +beamLength, so it is 1600 units long at
        // full extent.
        float beamLength = beamLengthProgress * 800.0f;
        // Width grows slowly with age, from 0.3 to about 1.1 at age 2400.
        float beamThickness = 0.3f + (currentAge / 3.0f) * 0.001f;
        float beamAlpha = mainAlpha * 0.9f;

        if (beamLength > 0 && beamAlpha > 0) {
            bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            
            // Core Jet (Cyan-blue)
            bufferBuilder.method_22918(matrix, -beamLength, distance, -beamThickness).method_22915(0.5f, 0.88f, 1f, beamAlpha).method_1344();
            bufferBuilder.method_22918(matrix, beamLength, distance, -beamThickness).method_22915(0.5f, 0.88f, 1f, beamAlpha).method_1344();
            bufferBuilder.method_22918(matrix, beamLength, distance, beamThickness).method_22915(0.5f, 0.88f, 1f, beamAlpha).method_1344();
            bufferBuilder.method_22918(matrix, -beamLength, distance, beamThickness).method_22915(0.5f, 0.88f, 1f, beamAlpha).method_1344();
            
            // Outer Sheath
            float outerThickness = beamThickness * 2.5f;
            float outerAlpha = beamAlpha * 0.45f;
            bufferBuilder.method_22918(matrix, -beamLength, distance, -outerThickness).method_22915(0.3f, 0.75f, 1f, outerAlpha).method_1344();
            bufferBuilder.method_22918(matrix, beamLength, distance, -outerThickness).method_22915(0.3f, 0.75f, 1f, outerAlpha).method_1344();
            bufferBuilder.method_22918(matrix, beamLength, distance, outerThickness).method_22915(0.3f, 0.75f, 1f, outerAlpha).method_1344();
            bufferBuilder.method_22918(matrix, -beamLength, distance, outerThickness).method_22915(0.3f, 0.75f, 1f, outerAlpha).method_1344();
            
            class_286.method_43433(bufferBuilder.method_1326());
        }

        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        poseStack.method_22909();
    }
}
