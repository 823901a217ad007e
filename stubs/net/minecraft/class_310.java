// Stand-in for Minecraft's Minecraft client (class_310), not the game's code: the one instance, the open level and the resources.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_3300 resourceManager = new class_3300();

    /** The open level; null when no world is open. The host sets it. */
    public class_638 field_1687;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }
}
