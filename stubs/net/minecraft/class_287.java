// Stand-in for Minecraft's BufferBuilder (class_287), not the game's code: collects each vertex's transformed position and colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    private final List<Vertex> vertices = new ArrayList<>();
    private final Vector3f position = new Vector3f();
    private int red, green, blue, alpha;

    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha) {}

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        vertices.clear();
    }

    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        matrix.transformPosition(x, y, z, position);
        return this;
    }

    /**
     * Drops u and v, unlike the game's BufferBuilder, which writes them into the vertex.
     */
    public class_287 method_22913(float u, float v) {
        return this;
    }

    public class_287 method_1336(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public class_287 method_22915(float red, float green, float blue, float alpha) {
        return method_1336((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
    }

    public void method_1344() {
        vertices.add(new Vertex(position.x, position.y, position.z, red, green, blue, alpha));
    }

    public List<Vertex> method_1326() {
        return List.copyOf(vertices);
    }
}
