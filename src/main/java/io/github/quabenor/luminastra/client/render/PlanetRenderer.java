/*
 * Draws planets in the sky from a list loaded once from the JSON resource
 * luminastra:planets/planets.json. On each render call, Earth and every planet get a heliocentric
 * position from a Kepler orbit at the current day count. The planet's position relative to Earth
 * is tilted into equatorial coordinates and turned into right ascension and declination. These
 * angles are then passed with the texture and size to SkyRenderer.renderCelestialObject.
 */
package io.github.quabenor.luminastra.client.render;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_4587;
import net.minecraft.class_638;

public class PlanetRenderer {

    /**
     * Gson fills these fields by name from each JSON entry; semiMajorAxis is in units where
     * Earth's orbit is 1.0, orbitalPeriod is in the same days as Earth's 365.25, and longitude is
     * a rotation in degrees.
     */
    private static class Planet {
        String name;
        String texture;
        float radius;
        float semiMajorAxis;
        float eccentricity;
        float inclination;
        float orbitalPeriod;
        float longitude;
        float visualSize;
    }

    private static final List<Planet> PLANETS = new ArrayList<>();

    /**
     * The flag is set after load returns, whatever the outcome, so a missing or unreadable file is
     * not retried and the list stays empty.
     */
    private static boolean loaded = false;

    public static void render(class_4587 poseStack, float partialTick) {

        if (!loaded) {
            load();
            loaded = true;
        }

        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) return;

        float brightness = level.method_23787(partialTick);
        // The value read from the level gates drawing and later becomes alpha: 0.5 gives (int)(0.5
        // * 255) = 127.
        if (brightness <= 0.01f) return;

        float skyAngle = level.method_30274(partialTick) * 360f;

        for (Planet planet : PLANETS) {

            // =====================================================
            // Sonne am Ursprung
            // =====================================================
            double[] earth = orbit(1.0, 0.0, 0.0, 365.25);

            // Both positions are taken at the same day count, so subtracting gives the
            // Earth-to-planet vector.
            double[] object = orbit(
                    planet.semiMajorAxis,
                    planet.eccentricity,
                    planet.longitude,
                    planet.orbitalPeriod
            );

            // Relativer Vektor Erde -> Objekt
            double x = object[0] - earth[0];
            double y = object[1] - earth[1];
            double z = object[2] - earth[2];

            // =====================================================
            // Ekliptik -> Äquator transformieren
            // =====================================================
            double ecl = Math.toRadians(23.43928);

            // This rotates about the x axis by the obliquity; orbit always returns z = 0, so a
            // point at y = 1 gets ze = sin 23.44° ≈ 0.398 and a declination of 23.44°.
            double xe = x;
            double ye = y * Math.cos(ecl) - z * Math.sin(ecl);
            double ze = y * Math.sin(ecl) + z * Math.cos(ecl);

            // =====================================================
            // Distanz
            // =====================================================
            double distance =
                    Math.sqrt(xe*xe + ye*ye + ze*ze);

            // =====================================================
            // Rektaszension / Deklination
            // =====================================================
            double ra = Math.atan2(ye, xe);
            // If the planet's position equals Earth's, distance is zero and this divides by zero.
            double dec = Math.asin(ze / distance);

            float raDeg = (float) Math.toDegrees(ra);

            // atan2 returns -180..180 degrees, so -90 becomes 270 to keep right ascension in
            // 0..360.
            if (raDeg < 0)
                raDeg += 360f;

            float decDeg = (float) Math.toDegrees(dec);

            // =====================================================
            // Rendering
            // =====================================================
            SkyRenderer.renderCelestialObject(
                    poseStack,
                    new class_2960(
                            "luminastra",
                            "textures/environments/planets/"
                                    + planet.texture
                    ),
                    skyAngle,
                    decDeg,
                    raDeg,
                    planet.visualSize,
                    (int)(brightness * 255)
            );
        }
    }

    private static double[] orbit(
            double a,
            double e,
            double offset,
            double period
    ) {

        // This reads the level again without a null check, relying on render having returned when
        // it is null; each 24000 units counts as one day.
        double days =
                class_310.method_1551().field_1687.method_8532() / 24000.0;

        double M =
                days / period
                        * Math.PI * 2.0;

        // Newton's method for Kepler's equation M = E - e·sin E starts at E = M and takes five
        // fixed steps; with e = 0 it stays at M exactly.
        double E = M;

        for (int i = 0; i < 5; i++) {

            E -= (E - e * Math.sin(E) - M)
                    /
                    (1 - e * Math.cos(E));

        }

        // These give the position from the focus in the orbit plane; for Earth at day 91.3125, M =
        // π/2, so x = 0 and y = 1.
        double x =
                a * (Math.cos(E) - e);

        double y =
                a *
                        Math.sqrt(1 - e * e) *
                        Math.sin(E);

        double rot =
                Math.toRadians(offset);

        // The in-plane point is rotated by the longitude offset, and the result always lies in the
        // ecliptic plane.
        return new double[]{
                x * Math.cos(rot) - y * Math.sin(rot),
                x * Math.sin(rot) + y * Math.cos(rot),
                0.0
        };
    }

    private static void load() {

        try {

            class_2960 id =
                    new class_2960(
                            "luminastra",
                            "planets/planets.json"
                    );

            class_3298 resource =
                    class_310.method_1551()
                            .method_1478()
                            .method_14486(id)
                            .orElse(null);

            // With no resource present, PLANETS stays empty and render draws nothing.
            if (resource == null)
                return;

            Reader reader =
                    resource.method_43039();

            Type type =
                    new TypeToken<List<Planet>>(){}.getType();

            PLANETS.addAll(
                    new Gson().fromJson(
                            reader,
                            type
                    )
            );

            reader.close();

        } catch (Exception e) {

            // Any failure while reading or parsing is printed and swallowed, leaving whatever
            // entries were added before it.
            e.printStackTrace();

        }
    }
}
