// Stand-in for Minecraft's LevelRenderer (class_761), not the game's code: the target of the mod's mixin.
package net.minecraft;

public class class_761 {
    private final class_310 field_4088;

    public class_761(class_310 minecraft) {
        this.field_4088 = minecraft;
    }
}
