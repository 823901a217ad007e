/*
 * Checks how the mod's settings reach the static fields of LuminastraConfig when it is started the
 * Fabric way, from a JSON file, and the Forge way, from a TOML file that the stub ForgeConfigSpec
 * reads. Each test first resets the fields to the defaults that SkyTest also uses and removes both
 * files, so no earlier test's values or file carry over. Both files sit under a config folder
 * relative to the working directory, the same folder the stub FabricLoader gives.
 */
package io.github.quabenor.luminastra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.github.quabenor.luminastra.config.LuminastraConfig;
import io.github.quabenor.luminastra.example.LuminastraExample;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The settings as each loader's start hands them to the mod; the game folder is the build's output folder. */
class ConfigTest {

    private static final Path FABRIC_FILE = Path.of("config", "luminastra.json");
    private static final Path FORGE_FILE = Path.of("config", "luminastra-client.toml");

    @BeforeEach
    void setUp() throws Exception {
        // The config fields are static and shared with SkyTest, so each test resets them rather
        // than relying on the order the tests run in.
        SkyTest.defaults();
        // Files.writeString fails when the folder is missing, so it is made before any test
        // writes.
        Files.createDirectories(FABRIC_FILE.getParent());
        Files.deleteIfExists(FABRIC_FILE);
        Files.deleteIfExists(FORGE_FILE);
    }

    @Test
    void fabricStartReadsTheFileAndCapsTheMagnitudeLimit() throws Exception {
        Files.writeString(FABRIC_FILE, "{\"galaxyEnabled\": false, \"starMode\": \"VANILLA\", \"magnitudeLimit\": 9}");
        LuminastraExample.startFabric();
        assertFalse(LuminastraConfig.galaxyEnabled);
        // nebulaEnabled is absent from the file, so it keeps its default.
        assertTrue(LuminastraConfig.nebulaEnabled);
        assertEquals(LuminastraConfig.StarMode.VANILLA, LuminastraConfig.starMode);
        // The file asks for 9 and getMagnitudeLimit gives back 6.0.
        assertEquals(6.0, LuminastraConfig.getMagnitudeLimit());
    }

    @Test
    void fabricStartKeepsTheDefaultsWithoutAReadableFileAndWritesThemWhenThereIsNone() throws Exception {
        // A cut-off JSON object: the start must keep every default and leave the broken file as it
        // was.
        Files.writeString(FABRIC_FILE, "{\"galaxyEnabled\": ");
        LuminastraExample.startFabric();
        assertTrue(LuminastraConfig.galaxyEnabled);
        assertEquals("{\"galaxyEnabled\": ", Files.readString(FABRIC_FILE));

        // With no file at all, the start writes the current defaults out.
        Files.delete(FABRIC_FILE);
        LuminastraExample.startFabric();
        // Compared as parsed JSON objects, so spacing and key order in the written file do not
        // matter.
        JsonObject written = new Gson().fromJson(Files.readString(FABRIC_FILE), JsonObject.class);
        assertEquals(new Gson().fromJson("{\"galaxyEnabled\": true, \"nebulaEnabled\": true, \"starsEnabled\": true,"
                + " \"starMode\": \"LUMINASTRA\", \"magnitudeLimit\": 4.0}", JsonObject.class), written);
        assertEquals(4.0, LuminastraConfig.magnitudeLimit);
    }

    @Test
    void forgeConfigAppliesWhenLoadedAndReloaded() throws Exception {
        Files.writeString(FORGE_FILE, "galaxyEnabled = false\nstarMode = \"VANILLA\"\nmagnitudeLimit = 5.5\n");
        LuminastraExample.startForge();
        assertFalse(LuminastraConfig.galaxyEnabled);
        assertTrue(LuminastraConfig.nebulaEnabled);
        assertEquals(LuminastraConfig.StarMode.VANILLA, LuminastraConfig.starMode);
        assertEquals(5.5, LuminastraConfig.magnitudeLimit);

        // The new file drops galaxyEnabled, starMode and magnitudeLimit, so the reload must return
        // them to their defaults rather than keep false, VANILLA and 5.5.
        Files.writeString(FORGE_FILE, "nebulaEnabled = false\nstarsEnabled = false\n");
        LuminastraExample.loadForgeConfigs(true);
        assertTrue(LuminastraConfig.galaxyEnabled);
        assertFalse(LuminastraConfig.nebulaEnabled);
        assertFalse(LuminastraConfig.starsEnabled);
        assertEquals(LuminastraConfig.StarMode.LUMINASTRA, LuminastraConfig.starMode);
        assertEquals(4.0, LuminastraConfig.magnitudeLimit);
    }

    @Test
    void forgeConfigIgnoresBadValuesAndOtherSpecs() throws Exception {
        // A string for a boolean, a name with no StarMode constant and an out-of-range limit: each
        // falls back to its default.
        Files.writeString(FORGE_FILE, "galaxyEnabled = \"no\"\nstarMode = \"BRIGHT\"\nmagnitudeLimit = 7.5\n");
        LuminastraExample.startForge();
        assertTrue(LuminastraConfig.galaxyEnabled);
        assertEquals(LuminastraConfig.StarMode.LUMINASTRA, LuminastraConfig.starMode);
        assertEquals(4.0, LuminastraConfig.magnitudeLimit);

        // Set by hand so the next event can show it is left alone: a Loading event for a fresh,
        // empty spec that is not the mod's own must apply nothing.
        LuminastraConfig.galaxyEnabled = false;
        LuminastraExample.postOnModBus(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.CLIENT, new ForgeConfigSpec.Builder().build())));
        assertFalse(LuminastraConfig.galaxyEnabled);
    }
}
