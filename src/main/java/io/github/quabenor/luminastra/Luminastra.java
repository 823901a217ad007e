/*
 * Holds the mod ID that prefixes every texture path the renderers load; init does nothing.
 */
package io.github.quabenor.luminastra;

public final class Luminastra {
    public static final String MOD_ID = "luminastra";

    public static void init() {}
}
