/*
 * Draws catalogue stars and randomly placed globular clusters onto the sky each frame, but only
 * when the config enables stars and is not in vanilla mode. The first render call fills two static
 * lists: stars are parsed from a JSON resource with Gson, and clusters come from a fixed-seed
 * Random. Each frame it reads the level's star brightness and sky angle, then hands every object
 * to SkyRenderer.renderCelestialObject with its texture, declination, right ascension in degrees,
 * size and alpha. Stars are filtered by the configured magnitude limit, sized by getSize and
 * coloured by getTexture.
 */
package io.github.quabenor.luminastra.client.render;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.quabenor.luminastra.config.LuminastraConfig;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_4587;
import net.minecraft.class_638;

public class StarRenderer {

    /**
     * Filled once by loadStars and never cleared; it stays empty if the resource is missing or
     * parsing fails.
     */
    private static final List<Star> STARS = new ArrayList<>();
    private static final List<Cluster> CLUSTERS = new ArrayList<>();

    /**
     * Both flags are set after the load attempt whether it worked or not, so a failed load is not
     * retried.
     */
    private static boolean loaded = false;
    private static boolean clustersLoaded = false;

    /**
     * The fixed seed gives the same cluster layout on every launch, because loadClusters is the
     * only shown user and runs once.
     */
    private static final Random RANDOM = new Random(12345);

    // --- Texture paths ---
    private static final class_2960 BLUE =
            new class_2960("luminastra", "textures/environments/stars/blue.png");

    private static final class_2960 BLUE_WHITE =
            new class_2960("luminastra", "textures/environments/stars/blue_white.png");

    private static final class_2960 WHITE =
            new class_2960("luminastra", "textures/environments/stars/white.png");

    private static final class_2960 YELLOW_WHITE =
            new class_2960("luminastra", "textures/environments/stars/yellow_white.png");

    private static final class_2960 YELLOW =
            new class_2960("luminastra", "textures/environments/stars/yellow.png");

    private static final class_2960 ORANGE =
            new class_2960("luminastra", "textures/environments/stars/orange.png");

    private static final class_2960 RED =
            new class_2960("luminastra", "textures/environments/stars/red.png");

    private static final class_2960 BRIGHT_BLUE =
            new class_2960("luminastra", "textures/environments/stars/bright_blue.png");

    private static final class_2960 CYAN_WHITE =
            new class_2960("luminastra", "textures/environments/stars/cyan_white.png");

    private static final class_2960 DEEP_RED =
            new class_2960("luminastra", "textures/environments/stars/deep_red.png");

    private static final class_2960 PURPLE_BLUE =
            new class_2960("luminastra", "textures/environments/stars/purple_blue.png");

    private static final class_2960 PURPLE =
            new class_2960("luminastra", "textures/environments/stars/purple.png");

    private static final class_2960 ORANGE_RED =
            new class_2960("luminastra", "textures/environments/stars/orange_red.png");

    // Globular cluster texture
    private static final class_2960 GLOBULAR_CLUSTER =
            new class_2960("luminastra", "textures/environments/extra/globular_cluster.png");

    public static void render(class_4587 poseStack, float partialTick) {

        // Stars enabled master toggle
        if (!LuminastraConfig.starsEnabled) return;
        // Clients shouldn't show extra stars in Vanilla mode
        if (LuminastraConfig.starMode == LuminastraConfig.StarMode.VANILLA) return;

        // Loading comes after the toggles, so nothing is loaded while stars are disabled or in
        // vanilla mode.
        if (!loaded) {
            loadStars();
            loaded = true;
        }

        if (!clustersLoaded) {
            loadClusters();
            clustersLoaded = true;
        }

        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) return;

        float starBrightness = level.method_23787(partialTick);
        if (starBrightness <= 0.01f) return;

        // A sky fraction of 0.25 becomes 90 degrees; the alpha below is truncated, so brightness
        // 0.5 gives 127.
        float skyAngle = level.method_30274(partialTick) * 360.0f;

        // Alpha scaled by star brightness
        int alpha = (int)(starBrightness * 255.0f);

        // --- Render regular stars using magnitude limit config ---
        for (Star star : STARS) {

            // Skip stars fainter/dimmer than user-set magnitude limit
            if (star.mag > LuminastraConfig.getMagnitudeLimit()) continue;

            // Right ascension is stored in hours, and 15 degrees per hour maps 24 hours onto 360,
            // so 6 hours becomes 90 degrees.
            SkyRenderer.renderCelestialObject(
                    poseStack,
                    getTexture(star.bv),
                    skyAngle,
                    star.dec,
                    star.ra * 15.0f,
                    getSize(star.mag),
                    alpha
            );
        }

        // --- Render globular clusters ---
        for (Cluster cluster : CLUSTERS) {

            SkyRenderer.renderCelestialObject(
                    poseStack,
                    GLOBULAR_CLUSTER,
                    skyAngle,
                    cluster.dec,
                    cluster.ra * 15.0f,
                    cluster.size,
                    alpha
            );
        }
    }

    /**
     * Traced values: magnitude 5 gives 1.1 / 2.512, about 0.44; magnitude 10 gives about 0.17;
     * magnitude 0 gives 1.1, which is clamped to 0.5; magnitude 20 gives about 0.028, which is
     * raised to 0.05.
     */
    public static float getSize(float magnitude) {

        // Standard Pogson inverse logarithmic scale
        float size = 1.1f * (float)Math.pow(2.512, -magnitude / 5.0);

        // Tiny stars never disappear entirely
        if (size < 0.05f) size = 0.05f;

        // Bright stars don't grow too big
        if (size > 0.5f) size = 0.5f;

        return size;
    }

    /**
     * Thresholds rise in order and the first match wins, so 0.65 returns YELLOW_WHITE and anything
     * at or above 1.90 returns RED.
     */
    public static class_2960 getTexture(Float bv) {

        if (bv == null) return WHITE;

        if (bv < -0.30f) return BRIGHT_BLUE;
        if (bv < -0.10f) return BLUE;

        if (bv < 0.10f) return BLUE_WHITE;
        if (bv < 0.30f) return CYAN_WHITE;

        if (bv < 0.58f) return WHITE;
        if (bv < 0.81f) return YELLOW_WHITE;

        if (bv < 1.15f) return YELLOW;
        if (bv < 1.50f) return ORANGE;

        if (bv < 1.90f) return ORANGE_RED;

        return RED;
    }

    private static void loadStars() {

        try {

            class_2960 loc = new class_2960("luminastra", "stars/stars.json");

            class_3298 resource = class_310.method_1551()
                    .method_1478()
                    .method_14486(loc)
                    .orElse(null);

            // A missing resource returns quietly and leaves STARS empty.
            if (resource == null) return;

            Reader reader = resource.method_43039();

            Gson gson = new Gson();
            Type type = new TypeToken<List<Star>>(){}.getType();

            // Gson fills Star fields by name, and a missing bv stays null, which later renders
            // WHITE. Empty input makes fromJson return null, so addAll throws and the catch below
            // handles it.
            STARS.addAll(gson.fromJson(reader, type));

            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadClusters() {

        // Always creates exactly ten clusters.
        for (int i = 0; i < 10; i++) {

            Cluster cluster = new Cluster();

            cluster.ra = RANDOM.nextFloat() * 24.0f;
            // Declination spans -90 to 90 degrees, while right ascension above spans 0 to 24
            // hours.
            cluster.dec = RANDOM.nextFloat() * 180.0f - 90.0f;

            // Cluster sizes between 0.15 and 0.8
            cluster.size = 0.15f + RANDOM.nextFloat() * 0.65f;

            CLUSTERS.add(cluster);
        }

        System.out.println("Luminastra globular clusters loaded: " + CLUSTERS.size());
    }

    /**
     * Parsed from stars.json: ra in hours, dec in degrees, mag as the brightness magnitude, and bv
     * as a nullable colour index.
     */
    private static class Star {
        float ra;
        float dec;
        float mag;
        Float bv;
    }

    /**
     * Generated by loadClusters, and size is passed straight through as the render size.
     */
    private static class Cluster {
        float ra;
        float dec;
        float size;
    }
}
