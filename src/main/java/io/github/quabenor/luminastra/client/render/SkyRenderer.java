/*
 * Places a single square quad on the sky, either textured or in a flat colour. Each object is
 * rotated by the sky angle plus its own offset, then tilted by its declination, on a pushed pose
 * entry that is popped at the end. Neither method draws unless a level is loaded and its
 * method_27983 value is class_1937.field_25179. Both methods enable blending with the default
 * function, draw immediately, and leave blending disabled on return, whatever the caller had set.
 */
package io.github.quabenor.luminastra.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1937;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * Helper-Klasse zum Rendern von Sternen, Planeten, Nebulas etc.
 */
public class SkyRenderer {

    /**
     * Rendert ein einzelnes Himmelobjekt mit Textur.
     *
     * @param poseStack    PoseStack für Transformationen
     * @param texture      Textur-Ressource
     * @param skyAngle     Stundenwinkel in Grad
     * @param declination  Deklination (Breite)
     * @param raOffset     Rektaszension (Länge, offset in Grad)
     * @param size         Größe des Objekts
     * @param alphaInt     Alpha-Wert (0-255)
     */
    public static void renderCelestialObject(class_4587 poseStack, class_2960 texture,
                                             float skyAngle, float declination, float raOffset,
                                             float size, int alphaInt) {
        class_310 minecraft = class_310.method_1551();
        // The dimension check uses reference comparison, so drawing happens only when method_27983
        // returns the very object held in class_1937.field_25179.
        if (minecraft.field_1687 == null || minecraft.field_1687.method_27983() != class_1937.field_25179) return;

        // The push here must be matched by the pop at the end; otherwise this object's rotations
        // would accumulate into every later object and into the caller's pose.
        poseStack.method_22903();

        // The rotation angle is the sum of the two angles; for example, skyAngle 90 with offset
        // 10.65 gives a rotation of 100.65 degrees about the first axis, after which the
        // declination tilt is applied about the second axis.
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(skyAngle + raOffset));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(declination));

        Matrix4f matrix = poseStack.method_23760().method_23761();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(class_757::method_34543);
        // Texture unit 0 is bound to the given location, and the quad's texture coordinates below
        // sample from it.
        RenderSystem.setShaderTexture(0, texture);

        class_287 bufferBuilder = class_289.method_1348().method_1349();
        bufferBuilder.method_1328(class_293.class_5596.field_27382, class_290.field_1575);

        // z is passed as the second vertex coordinate, so the quad lies in the plane 100 units out
        // along that axis. A size of 1.67 gives a 3.34 × 3.34 square.
        float z = 100f;

        // The colour stays white so the texture keeps its own colours, and only alphaInt changes
        // each vertex's opacity.
        int r = 255, g = 255, b = 255; // weiße Farbe für Textur

        // The corners go around the square in order, mapping texture coordinates (0,0), (1,0),
        // (1,1) and (0,1), so the whole image covers the quad once.
        bufferBuilder.method_22918(matrix, -size, z, -size).method_22913(0f, 0f).method_1336(r, g, b, alphaInt).method_1344();
        bufferBuilder.method_22918(matrix, size, z, -size).method_22913(1f, 0f).method_1336(r, g, b, alphaInt).method_1344();
        bufferBuilder.method_22918(matrix, size, z, size).method_22913(1f, 1f).method_1336(r, g, b, alphaInt).method_1344();
        bufferBuilder.method_22918(matrix, -size, z, size).method_22913(0f, 1f).method_1336(r, g, b, alphaInt).method_1344();

        // The buffer is drawn immediately, so each object costs one separate draw call.
        class_286.method_43433(bufferBuilder.method_1326());
        // Blending is turned off after every object, so a caller that relies on blending for later
        // drawing must enable it again.
        RenderSystem.disableBlend();
        poseStack.method_22909();
    }

    /**
     * Rendert ein Himmelobjekt mit einfacher Farbe (ohne Textur).
     */
    public static void renderColorObject(class_4587 poseStack, float skyAngle, float declination,
                                         float raOffset, float size,
                                         int r, int g, int b, int alpha) {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null || minecraft.field_1687.method_27983() != class_1937.field_25179) return;

        poseStack.method_22903();

        poseStack.method_22907(class_7833.field_40718.rotationDegrees(skyAngle + raOffset));
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(declination));

        Matrix4f matrix = poseStack.method_23760().method_23761();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // This uses a different shader and no texture binding; the vertices below carry only a
        // position and the given colour.
        RenderSystem.setShader(class_757::method_34540);

        class_287 buffer = class_289.method_1348().method_1349();
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);

        float z = 100f;
        buffer.method_22918(matrix, -size, z, -size).method_1336(r, g, b, alpha).method_1344();
        buffer.method_22918(matrix, size, z, -size).method_1336(r, g, b, alpha).method_1344();
        buffer.method_22918(matrix, size, z, size).method_1336(r, g, b, alpha).method_1344();
        buffer.method_22918(matrix, -size, z, size).method_1336(r, g, b, alpha).method_1344();

        class_286.method_43433(buffer.method_1326());
        RenderSystem.disableBlend();
        // This pop balances the push above, restoring the caller's pose for the next object.
        poseStack.method_22909();
    }
}
