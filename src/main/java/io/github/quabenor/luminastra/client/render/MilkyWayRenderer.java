/*
 * Draws a band of 1000 procedurally placed stars along the galactic plane. The stars are generated
 * lazily on the first render call into a static list that is never cleared, so later calls only
 * iterate it. Generation uses a fixed seed, so the same sky appears on every run. Each star's
 * galactic position is converted to equatorial angles, and each star is drawn through SkyRenderer
 * with a texture chosen from bv and a size chosen from mag.
 */
package io.github.quabenor.luminastra.client.render;

import io.github.quabenor.luminastra.config.LuminastraConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_4587;

public class MilkyWayRenderer {

    private static final List<Star> STARS = new ArrayList<>();
    private static boolean loaded = false;

    public static void render(class_4587 poseStack, float skyAngle, int alpha) {

        if (!LuminastraConfig.starsEnabled) return;
        // Nothing is drawn when stars are disabled or the configured star mode is VANILLA; neither
        // case triggers generation.
        if (LuminastraConfig.starMode == LuminastraConfig.StarMode.VANILLA) return;

        // The loaded flag makes generation happen once; without it, each frame would append
        // another 1000 stars to STARS.
        if (!loaded) {
            generate();
            loaded = true;
        }

        for (Star star : STARS) {

            SkyRenderer.renderCelestialObject(
                    poseStack,
                    StarRenderer.getTexture(star.bv),
                    skyAngle,
                    star.dec,
                    star.ra * 15f,
                    StarRenderer.getSize(star.mag),
                    (int)(alpha * 0.45f)
            );

        }
    }

    private static void generate() {

        // Seed 777 makes the random sequence, and so every star's position, mag and bv, identical
        // on every run.
        Random random = new Random(777);

        int amount = 1000;

        for (int i = 0; i < amount; i++) {

            double l = random.nextDouble() * 360;
            // Longitude is uniform over [0, 360), while latitude is Gaussian with a 3-degree
            // spread, which concentrates the stars in a thin band around b = 0.
            double b = random.nextGaussian() * 3;

            double[] eq = galacticToEquatorial(l, b);

            Star star = new Star();

            // Right ascension is stored in hours by dividing the degrees by 15; render multiplies
            // it by 15 again to get degrees.
            star.ra = (float)(eq[0] / 15.0);
            star.dec = (float)eq[1];

            star.mag = 3.5f + random.nextFloat() * 3.5f;

            star.bv = -0.2f + random.nextFloat() * 1.8f;

            STARS.add(star);

        }
    }

    private static double[] galacticToEquatorial(double l, double b) {

        double lRad = Math.toRadians(l);
        double bRad = Math.toRadians(b);

        double raNGP = Math.toRadians(192.85948);
        double decNGP = Math.toRadians(27.12825);
        double lOmega = Math.toRadians(32.93192);

        // Example: with b = 0 and l = 32.93192, sinDec = 0, so dec = 0. Then y = 1 and x = 0,
        // atan2 gives 90 degrees, and ra = 90 + 192.85948 = 282.85948 degrees, which is stored as
        // about 18.857 hours.
        double sinDec =
                Math.sin(bRad) * Math.sin(decNGP) +
                        Math.cos(bRad) * Math.cos(decNGP) * Math.sin(lRad - lOmega);

        double dec = Math.asin(sinDec);

        double y =
                Math.cos(bRad) *
                        Math.cos(lRad - lOmega);

        double x =
                Math.sin(bRad) *
                        Math.cos(decNGP) -
                        Math.cos(bRad) *
                                Math.sin(decNGP) *
                                Math.sin(lRad - lOmega);

        double ra = Math.atan2(y, x) + raNGP;

        if (ra < 0) ra += Math.PI * 2;

        return new double[]{
                Math.toDegrees(ra),
                Math.toDegrees(dec)
        };
    }

    private static class Star {

        float ra;
        float dec;

        float mag;

        /**
         * bv is drawn in [-0.2, 1.6) and only selects the texture through StarRenderer.getTexture;
         * mag, in [3.5, 7.0), only selects the size.
         */
        Float bv;

    }

}
