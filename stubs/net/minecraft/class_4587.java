// Stand-in for Minecraft's PoseStack (class_4587), not the game's code: a stack of pose matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> poses = new ArrayDeque<>();

    public class_4587() {
        poses.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        poses.push(new class_4665(new Matrix4f(poses.peek().pose)));
    }

    public void method_22909() {
        poses.pop();
    }

    public void method_22907(Quaternionf rotation) {
        // Only the pose matrix turns; Minecraft's PoseStack also rotates each pose's normal
        // matrix.
        poses.peek().pose.rotate(rotation);
    }

    public class_4665 method_23760() {
        return poses.peek();
    }

    public static final class class_4665 {
        private final Matrix4f pose;

        class_4665(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f method_23761() {
            return pose;
        }
    }
}
