/*
 * Loads luminastra.json from Fabric's config folder into LuminastraConfig's static fields through
 * the Settings mirror; when the file is absent, it writes the file from the current values and
 * leaves the fields unchanged.
 */
package io.github.quabenor.luminastra.fabric.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.github.quabenor.luminastra.config.LuminastraConfig;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class LuminastraFabricConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void load() {

        Path file = FabricLoader.getInstance().getConfigDir().resolve("luminastra.json");

        try {

            // No file yet: write one with the current values for the user to edit
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(new Settings()));
                // On first run nothing is read back, so the defaults stay in force.
                return;
            }

            Settings settings;
            try (Reader reader = Files.newBufferedReader(file)) {
                // Gson gives null for an empty file, and the resulting exception is caught below.
                settings = GSON.fromJson(reader, Settings.class);
            }

            // Fields are assigned only after a successful parse, so a malformed file changes none
            // of them.
            LuminastraConfig.galaxyEnabled = settings.galaxyEnabled;
            LuminastraConfig.nebulaEnabled = settings.nebulaEnabled;
            LuminastraConfig.starsEnabled = settings.starsEnabled;
            LuminastraConfig.starMode = settings.starMode;
            LuminastraConfig.magnitudeLimit = settings.magnitudeLimit;

        } catch (Exception e) {
            // Failures are only printed; loading never throws to its caller.
            e.printStackTrace();
        }
    }

    // A key that the file lacks keeps the current value
    private static class Settings {
        boolean galaxyEnabled = LuminastraConfig.galaxyEnabled;
        boolean nebulaEnabled = LuminastraConfig.nebulaEnabled;
        boolean starsEnabled = LuminastraConfig.starsEnabled;
        LuminastraConfig.StarMode starMode = LuminastraConfig.starMode;
        double magnitudeLimit = LuminastraConfig.magnitudeLimit;
    }
}
