// Stand-in for Minecraft's Camera (class_4184), not the game's code.
package net.minecraft;

public class class_4184 {
}
