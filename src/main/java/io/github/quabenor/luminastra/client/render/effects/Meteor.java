/*
 * Animates a short-lived streak: a bright square head moving steadily across the sky, followed by
 * up to 20 shrinking, fading trail squares. tick advances the stored position and records it at
 * the front of the trail. render interpolates only the head by partialTick and draws each trail
 * point where it was recorded. The whole streak fades linearly over maxAge ticks.
 */
package io.github.quabenor.luminastra.client.render.effects;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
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

public class Meteor extends Effect {
    private static final Random RANDOM = new Random();
    private int age = 0;
    /**
     * Over 100 ticks the meteor moves 25 degrees in angle and 40 degrees down in declination, so
     * its declination ends between -80 and -50.
     */
    private final int maxAge = 100;
    
    /**
     * startAngle and startDeclination hold the current position, updated in tick, not the spawn
     * point.
     */
    private float startAngle = RANDOM.nextFloat() * 360.0f;
    private float startDeclination = - (RANDOM.nextFloat() * 30.0f + 10.0f); // Southern part of sky
    private final float speedAngle = 0.25f;
    private final float speedDeclination = -0.4f;
    private final float size = 0.6f;

    /**
     * One recorded head position, with a 0–255 alpha that tick lowers by 12 each tick.
     */
    private static class TrailPoint {
        float angle, declination;
        int alpha;
        TrailPoint(float angle, float declination, int alpha) { this.angle = angle; this.declination = declination; this.alpha = alpha; }
    }

    private final List<TrailPoint> trail = new ArrayList<>();

    @Override
    public void tick() {
        age++;
        // Once dead, tick returns before moving, so the position and trail stop changing.
        if (age > maxAge) {
            dead = true;
            return;
        }
        
        startAngle += speedAngle;
        startDeclination += speedDeclination;
        
        // The newest point goes at index 0 and the oldest is dropped past 20, so index i was
        // recorded i ticks ago.
        trail.add(0, new TrailPoint(startAngle, startDeclination, 255));
        if (trail.size() > 20) {
            trail.remove(trail.size() - 1);
        }
        // The decrement also hits the point just added, so index i holds 255 - 12(i+1): 243 at the
        // front and 15 at index 19.
        for (TrailPoint tp : trail) {
            tp.alpha = Math.max(0, tp.alpha - 12);
        }
    }

    @Override
    public void render(class_4587 poseStack, float partialTick) {
        // The head position is extrapolated by partialTick at the fixed speeds; trail points are
        // drawn where tick recorded them.
        float currentAngle = startAngle + speedAngle * partialTick;
        float currentDeclination = startDeclination + speedDeclination * partialTick;
        
        float progress = (age + partialTick) / maxAge;
        float mainAlpha = Math.max(0, 1.0f - progress); // Linear fade out

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(class_757::method_34540);
        class_289 tesselator = class_289.method_1348();
        class_287 bufferBuilder = tesselator.method_1349();
        float distance = 100.0f;

        // Draw trail
        for (int i = 0; i < trail.size(); i++) {
            TrailPoint tp = trail.get(i);
            // Trail squares shrink toward the tail: with 20 points, index 0 has half-width 0.6 and
            // index 19 about 0.2.
            float trailSize = size * (1.0f - (float)i / trail.size() * 0.7f);
            float alpha = (tp.alpha / 255.0f) * mainAlpha;
            // Skips points with nothing to show, as when mainAlpha has reached 0 at the end of
            // life.
            if (alpha <= 0) continue;

            // Each trail point gets its own balanced method_22903/method_22909 pair and its own
            // draw call, so its rotations do not carry over to the next point.
            poseStack.method_22903();
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(tp.angle));
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(tp.declination));
            Matrix4f matrix = poseStack.method_23760().method_23761();
            bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            bufferBuilder.method_22918(matrix, -trailSize, distance, -trailSize).method_22915(1.0f, 0.95f, 0.8f, alpha * 0.6f).method_1344();
            bufferBuilder.method_22918(matrix, trailSize, distance, -trailSize).method_22915(1.0f, 0.95f, 0.8f, alpha * 0.6f).method_1344();
            bufferBuilder.method_22918(matrix, trailSize, distance, trailSize).method_22915(1.0f, 0.95f, 0.8f, alpha * 0.6f).method_1344();
            bufferBuilder.method_22918(matrix, -trailSize, distance, trailSize).method_22915(1.0f, 0.95f, 0.8f, alpha * 0.6f).method_1344();
            class_286.method_43433(bufferBuilder.method_1326());
            poseStack.method_22909();
        }

        // Draw meteor
        poseStack.method_22903();
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(currentAngle));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(currentDeclination));
        Matrix4f matrix = poseStack.method_23760().method_23761();
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
        bufferBuilder.method_22918(matrix, -size, distance, -size).method_22915(1.0f, 1.0f, 1.0f, mainAlpha).method_1344();
        bufferBuilder.method_22918(matrix, size, distance, -size).method_22915(1.0f, 1.0f, 1.0f, mainAlpha).method_1344();
        bufferBuilder.method_22918(matrix, size, distance, size).method_22915(1.0f, 1.0f, 1.0f, mainAlpha).method_1344();
        bufferBuilder.method_22918(matrix, -size, distance, size).method_22915(1.0f, 1.0f, 1.0f, mainAlpha).method_1344();
        class_286.method_43433(bufferBuilder.method_1326());
        poseStack.method_22909();

        // Restores the depth-write and blend state set at the start of render.
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
