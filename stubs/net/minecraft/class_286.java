// Stand-in for Minecraft's BufferUploader (class_286), not the game's code: nothing reaches a screen; each drawn buffer is
// kept, with the shader and texture set at that moment, for the host to read and clear.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public class class_286 {
    public static final List<Draw> DRAWN = new ArrayList<>();

    public record Draw(Object shader, class_2960 texture, List<class_287.Vertex> vertices) {}

    public static void method_43433(List<class_287.Vertex> buffer) {
        DRAWN.add(new Draw(RenderSystem.getShader(), RenderSystem.getShaderTexture(0), buffer));
    }
}
