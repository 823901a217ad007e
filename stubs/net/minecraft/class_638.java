// Stand-in for Minecraft's ClientLevel (class_638), not the game's code: a dimension and the times and rain that the host sets.
// The time of day and star brightness formulas are this stand-in's own, not the game's.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_2960 dimension;
    public long dayTime;
    public long gameTime;
    public float rainLevel;

    public class_638(class_2960 dimension) {
        this.dimension = dimension;
    }

    public class_2960 method_27983() {
        return dimension;
    }

    public long method_8532() {
        return dayTime;
    }

    public long method_8510() {
        return gameTime;
    }

    public float method_8430(float partialTick) {
        return rainLevel;
    }

    /** 0 at noon, 0.5 at midnight. */
    public float method_30274(float partialTick) {
        double time = dayTime / 24000.0 - 0.25;
        return (float) (time - Math.floor(time));
    }

    /** 0 by day, 0.5 at midnight. */
    public float method_23787(float partialTick) {
        return (float) Math.max(0.0, -Math.cos(2.0 * Math.PI * method_30274(partialTick))) * 0.5f;
    }
}
