// Stand-in for Minecraft's GameRenderer (class_757), not the game's code: its shaders, named.
package net.minecraft;

public class class_757 {

    public static String method_34543() {
        return "position_tex_color";
    }

    public static String method_34540() {
        return "position_color";
    }
}
