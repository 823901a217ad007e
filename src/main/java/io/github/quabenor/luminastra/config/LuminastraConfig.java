/*
 * Holds toggles for the galaxy, nebula and star layers, a star mode and a magnitude limit as
 * mutable static fields that any code can read or change.
 */
package io.github.quabenor.luminastra.config;

public class LuminastraConfig {
    
    public static boolean galaxyEnabled = true;
    public static boolean nebulaEnabled = true;
    public static boolean starsEnabled = true;
    public static StarMode starMode = StarMode.LUMINASTRA;
    public static double magnitudeLimit = 4.0;
    public static final double MAX_MAGNITUDE_LIMIT = 6.0;

    public enum StarMode {
        LUMINASTRA,
        VANILLA
    }

    /**
     * Caps the stored limit at MAX_MAGNITUDE_LIMIT, so 7.5 returns 6.0 and the default 4.0 passes
     * through unchanged.
     */
    public static double getMagnitudeLimit() {
        return Math.min(magnitudeLimit, MAX_MAGNITUDE_LIMIT);
    }
}
