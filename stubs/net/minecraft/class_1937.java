// Stand-in for Minecraft's Level (class_1937), not the game's code: the overworld's key.
package net.minecraft;

public abstract class class_1937 {
    public static final class_2960 field_25179 = new class_2960("minecraft", "overworld");
}
