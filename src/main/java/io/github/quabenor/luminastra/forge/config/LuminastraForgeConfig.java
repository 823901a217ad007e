/*
 * Builds a Forge config spec once, in a static initializer, holding three on/off toggles, a star
 * mode and a magnitude limit. apply() copies the current values into the shared static fields of
 * LuminastraConfig, so the spec must be loaded before apply() runs.
 */
package io.github.quabenor.luminastra.forge.config;

import io.github.quabenor.luminastra.config.LuminastraConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public class LuminastraForgeConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue GALAXY_ENABLED;
    public static final ForgeConfigSpec.BooleanValue NEBULA_ENABLED;
    public static final ForgeConfigSpec.BooleanValue STARS_ENABLED;
    public static final ForgeConfigSpec.EnumValue<StarMode> STAR_MODE;

    public static final ForgeConfigSpec.DoubleValue MAGNITUDE_LIMIT;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        GALAXY_ENABLED = builder.define("galaxyEnabled", true);
        NEBULA_ENABLED = builder.define("nebulaEnabled", true);
        STARS_ENABLED = builder.define("starsEnabled", true);
        STAR_MODE = builder.defineEnum("starMode", StarMode.LUMINASTRA);
        // The default 4.0 must stay within 0.0 to LuminastraConfig.MAX_MAGNITUDE_LIMIT, the range
        // the spec checks.
        MAGNITUDE_LIMIT = builder.defineInRange("magnitudeLimit", 4.0D, 0.0D, LuminastraConfig.MAX_MAGNITUDE_LIMIT);

        SPEC = builder.build();
    }

    /**
     * This enum is separate from LuminastraConfig.StarMode; apply() maps between the two.
     */
    public enum StarMode {LUMINASTRA, VANILLA}

    public static void apply() {
        LuminastraConfig.galaxyEnabled = GALAXY_ENABLED.get();
        LuminastraConfig.nebulaEnabled = NEBULA_ENABLED.get();
        LuminastraConfig.starsEnabled = STARS_ENABLED.get();
        // Only LUMINASTRA maps across by name; any other value becomes VANILLA.
        LuminastraConfig.starMode = (STAR_MODE.get() == StarMode.LUMINASTRA)
                ? LuminastraConfig.StarMode.LUMINASTRA
                : LuminastraConfig.StarMode.VANILLA;
        LuminastraConfig.magnitudeLimit = MAGNITUDE_LIMIT.get();
    }
}
