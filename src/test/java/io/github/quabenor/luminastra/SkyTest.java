/*
 * Drives the mod's sky drawing through the example host: weave installs the mixin handler on a
 * stub LevelRenderer once, and each frame.run() draws one frame into the stub BufferUploader,
 * whose static DRAWN list records every draw with its shader, texture and vertices. openWorld sets
 * the level's dimension, day time and rain, and quadsDrawn sums the recorded quads by texture
 * folder. The config fields are static, so each test resets them and clears DRAWN, and a test that
 * changes settings calls defaults() again before its next case.
 */
package io.github.quabenor.luminastra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.quabenor.luminastra.client.render.SkyRenderer;
import io.github.quabenor.luminastra.client.render.StarRenderer;
import io.github.quabenor.luminastra.client.render.effects.Effect;
import io.github.quabenor.luminastra.client.render.effects.GammaRayBurst;
import io.github.quabenor.luminastra.client.render.effects.Meteor;
import io.github.quabenor.luminastra.client.render.effects.Supernova;
import io.github.quabenor.luminastra.config.LuminastraConfig;
import io.github.quabenor.luminastra.example.LuminastraExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_761;

import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The sky as the game draws it: through the mod's mixin handler, woven and called by the example's host. */
class SkyTest {

    private static final class_2960 NETHER = new class_2960("minecraft", "the_nether");
    /**
     * Returned by the weave; running it draws one frame of the open world with the current config.
     */
    private static Runnable frame;

    @BeforeAll
    static void weave() throws Exception {
        // Woven once for the class; every later frame reuses the same handler and LevelRenderer.
        frame = LuminastraExample.weave(new class_761(class_310.method_1551()));
    }

    @BeforeEach
    void setUp() {
        defaults();
        // DRAWN is static and only grows, so without clearing a test would also count the draws of
        // earlier tests.
        class_286.DRAWN.clear();
    }

    /**
     * Package-visible so that ConfigTest can reset the same static fields before its own tests.
     */
    static void defaults() {
        LuminastraConfig.galaxyEnabled = true;
        LuminastraConfig.nebulaEnabled = true;
        LuminastraConfig.starsEnabled = true;
        LuminastraConfig.starMode = LuminastraConfig.StarMode.LUMINASTRA;
        LuminastraConfig.magnitudeLimit = 4.0;
    }

    /** One frame: the quads drawn per texture folder; meteors may pass by, so untextured ones are left out. */
    private static Map<String, Integer> draw(class_2960 dimension, long dayTime, float rainLevel) {
        LuminastraExample.openWorld(dimension, dayTime, rainLevel);
        frame.run();
        Map<String, Integer> quads = LuminastraExample.quadsDrawn();
        // Meteors come by chance and would make the counts vary between frames; the returned map
        // must be mutable for this removal.
        quads.remove("untextured");
        return quads;
    }

    /**
     * Map.of gives an exact expected map, so equals fails if quadsDrawn reports any other folder
     * or misses one.
     */
    private static Map<String, Integer> quads(int galaxies, int nebulae, int stars, int extra, int planets) {
        return Map.of("galaxies", galaxies, "nebulae", nebulae, "stars", stars, "extra", extra, "planets", planets);
    }

    @Test
    void exampleStartsTheModAndPrintsWhatItDraws() throws Exception {
        // With no TOML file the Forge start keeps the defaults checked in the first assertion.
        Files.deleteIfExists(Path.of("config", "luminastra-client.toml"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The PrintStream flushes on each line, and System.out is restored in finally even when
        // main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            // Forge start at day time 18000, a night; the "all frames" line is expected at twice
            // the first frame's counts, 20 galaxies becoming 40 and 1040 stars 2080.
            LuminastraExample.main(new String[] {"forge", "18000", "2"});
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.contains("galaxyEnabled=true nebulaEnabled=true starsEnabled=true starMode=LUMINASTRA magnitudeLimit=4.0\n"), text);
        // The untextured count is left open, as meteors come by chance.
        assertTrue(text.contains("first frame: galaxies=20 nebulae=11 stars=1040 extra=10 planets=7 untextured="), text);
        assertTrue(text.contains("all frames: galaxies=40 nebulae=22 stars=2080 extra=20 planets=14 untextured="), text);
    }

    @Test
    void nightInTheOverworldDrawsEveryPartWithItsTexture() {
        LuminastraExample.openWorld(class_1937.field_25179, 18000, 0f);
        frame.run();
        int clusters = 0;
        for (class_286.Draw draw : class_286.DRAWN) {
            // position_color draws carry no texture, so only the textured ones are checked.
            if (draw.shader().equals(class_757.method_34540())) continue;
            String texture = draw.texture().toString();
            // Each texture must exist on the class path at assets/<namespace>/<path>, where the
            // stub resource manager also reads.
            assertNotNull(getClass().getClassLoader().getResource("assets/" + texture.replace(':', '/')), texture);
            if (texture.endsWith("/globular_cluster.png")) clusters++;
        }
        // Ten draws use the globular cluster texture.
        assertEquals(10, clusters);
        Map<String, Integer> drawn = LuminastraExample.quadsDrawn();
        drawn.remove("untextured");
        // 40 catalogue stars up to magnitude 4, and 1000 of the Milky Way
        assertEquals(quads(20, 11, 1040, 10, 7), drawn);
    }

    @Test
    void dayRainNetherAndSettingsTakeAwayWhatTheCodeSays() {
        // By day only the Milky Way is drawn, fully transparent
        assertEquals(quads(0, 0, 1000, 0, 0), draw(class_1937.field_25179, 6000, 0f));
        // Rain hides galaxies and nebulae
        assertEquals(quads(0, 0, 1040, 10, 7), draw(class_1937.field_25179, 18000, 1f));
        // Nothing outside the overworld, meteors neither
        LuminastraExample.openWorld(NETHER, 18000, 0f);
        frame.run();
        // Checked on DRAWN directly, because draw() would drop untextured draws.
        assertTrue(class_286.DRAWN.isEmpty());

        LuminastraConfig.galaxyEnabled = false;
        LuminastraConfig.nebulaEnabled = false;
        LuminastraConfig.magnitudeLimit = 2.0;
        // Lowering the limit from 4.0 to 2.0 takes the catalogue stars from 40 to 30, giving 1000
        // + 30 = 1030, while extra and planets stay.
        assertEquals(quads(0, 0, 1030, 10, 7), draw(class_1937.field_25179, 18000, 0f));
        // Settings are static, so each case starts again from the defaults.
        defaults();
        LuminastraConfig.starMode = LuminastraConfig.StarMode.VANILLA;
        // The vanilla mode drops the mod's stars and extra objects, 1040 and 10 quads, while
        // galaxies, nebulae and planets stay.
        assertEquals(quads(20, 11, 0, 0, 7), draw(class_1937.field_25179, 18000, 0f));
        defaults();
        LuminastraConfig.starsEnabled = false;
        // Turning stars off gives the same counts as the vanilla mode.
        assertEquals(quads(20, 11, 0, 0, 7), draw(class_1937.field_25179, 18000, 0f));
    }

    @Test
    void planetsMoveWhenTheDayCountChanges() {
        // Thirty days are 30 × 24000 = 720000 ticks later, enough for at least one planet's quad
        // to move.
        assertNotEquals(planets(18000), planets(18000 + 30 * 24000));
        // Venus goes 13 times round the Sun in 8 years (2922 days), so it stands almost where it stood
        assertTrue(angle(planets(18000).get(1), planets(18000 + 2922L * 24000).get(1)) < 2.0);
    }

    /** Degrees between the centres of two quads as seen from the camera. */
    private static double angle(List<class_287.Vertex> a, List<class_287.Vertex> b) {
        // The four corners are summed, giving four times the centre; that factor does not change
        // the angle, which JOML returns in radians.
        Vector3d u = new Vector3d(), v = new Vector3d();
        for (int i = 0; i < 4; i++) {
            u.add(a.get(i).x(), a.get(i).y(), a.get(i).z());
            v.add(b.get(i).x(), b.get(i).y(), b.get(i).z());
        }
        return Math.toDegrees(u.angle(v));
    }

    private static List<List<class_287.Vertex>> planets(long dayTime) {
        // Draws one frame at dayTime and keeps the vertices of each draw whose texture path
        // contains /planets/, in draw order, which the index 1 used for Venus relies on.
        LuminastraExample.openWorld(class_1937.field_25179, dayTime, 0f);
        frame.run();
        List<List<class_287.Vertex>> planets = new ArrayList<>();
        for (class_286.Draw draw : class_286.DRAWN) {
            if (draw.texture() != null && draw.texture().toString().contains("/planets/")) planets.add(draw.vertices());
        }
        // Cleared so that the next call sees only its own frame.
        class_286.DRAWN.clear();
        assertEquals(7, planets.size());
        return planets;
    }

    @Test
    void effectsAppearDrawAndDieAfterTheirLives() {
        // By day with the stars off, only the effects are drawn
        LuminastraConfig.galaxyEnabled = false;
        LuminastraConfig.nebulaEnabled = false;
        LuminastraConfig.starsEnabled = false;
        // Day, no rain, with galaxies, nebulae and stars off.
        class_638 level = LuminastraExample.openWorld(class_1937.field_25179, 6000, 0f);
        boolean meteor = false;
        // Up to 20000 frames, each one game tick later, until a meteor shows; its trail green of
        // 0.95 × 255 = 242.25 is stored as 242, and DRAWN is cleared each frame, so a match comes
        // from that frame.
        for (int tick = 0; tick < 20000 && !meteor; tick++) {
            level.gameTime++;
            frame.run();
            // A meteor's trail is drawn in (1.0, 0.95, 0.8)
            meteor = class_286.DRAWN.stream().anyMatch(draw -> draw.vertices().get(0).green() == 242);
            class_286.DRAWN.clear();
        }
        assertTrue(meteor);

        // A life is the number of tick-and-render rounds up to and including the one after which
        // isDead is true; each effect must draw something on its first render.
        Map<Effect, Integer> lives = Map.of(new Meteor(), 101, new Supernova(), 2001, new GammaRayBurst(), 2401);
        lives.forEach((effect, life) -> {
            class_286.DRAWN.clear();
            int ticks = 0;
            do {
                effect.tick();
                // A fresh pose stack and partial tick 0 on every round.
                effect.render(new class_4587(), 0f);
                if (ticks++ == 0) assertFalse(class_286.DRAWN.isEmpty(), effect.getClass().getSimpleName());
            } while (!effect.isDead());
            assertEquals(life, ticks, effect.getClass().getSimpleName());
        });
    }

    @Test
    void colorObjectDrawsOneQuadInItsColour() {
        LuminastraExample.openWorld(class_1937.field_25179, 18000, 0f);
        // After the four floats come the red, green, blue and alpha expected on every vertex.
        SkyRenderer.renderColorObject(new class_4587(), 30f, 20f, 10f, 1f, 10, 20, 30, 40);
        assertEquals(1, class_286.DRAWN.size());
        class_286.Draw draw = class_286.DRAWN.get(0);
        // The untextured colour shader.
        assertEquals(class_757.method_34540(), draw.shader());
        assertEquals(4, draw.vertices().size());
        for (class_287.Vertex vertex : draw.vertices()) {
            assertEquals(List.of(10, 20, 30, 40), List.of(vertex.red(), vertex.green(), vertex.blue(), vertex.alpha()));
        }
    }

    @Test
    void textureAndSizeKeepToTheirBands() {
        // A null colour value gives the white texture.
        assertEquals("luminastra:textures/environments/stars/white.png", StarRenderer.getTexture(null).toString());
        // The lowest value of each band, one per band, from -0.31 for bright_blue to 1.90 for red.
        float[] lowest = {-0.31f, -0.30f, -0.10f, 0.10f, 0.30f, 0.58f, 0.81f, 1.15f, 1.50f, 1.90f};
        String[] colours = {"bright_blue", "blue", "blue_white", "cyan_white", "white", "yellow_white", "yellow", "orange", "orange_red", "red"};
        for (int i = 0; i < lowest.length; i++) {
            assertEquals("luminastra:textures/environments/stars/" + colours[i] + ".png", StarRenderer.getTexture(lowest[i]).toString());
        }
        // At 10 the expected size is 1.1 × 2.512^-2 ≈ 0.174, compared with a tolerance because
        // getSize returns a float.
        assertEquals(0.5f, StarRenderer.getSize(-1.46f));
        assertEquals(0.05f, StarRenderer.getSize(20f));
        assertEquals(1.1f * Math.pow(2.512, -2.0), StarRenderer.getSize(10f), 1e-6);
    }
}
