/*
 * Runs the mod outside the game and reports what it drew. main starts it the Fabric way
 * (entrypoints from fabric.mod.json) or the Forge way (constructing LuminastraForge, then feeding
 * its registered configs from TOML files and firing config events on its bus). It then opens a
 * client level and weaves the client mixins of luminastra.mixins.json onto a class_761, which
 * yields a frame Runnable. Each tick advances the level's game time, runs one frame and counts the
 * quads recorded in class_286.DRAWN, grouped by texture folder. The config values are printed
 * after startup, so they show whatever the loaded config files set.
 */
package io.github.quabenor.luminastra.example;

import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.quabenor.luminastra.config.LuminastraConfig;
import io.github.quabenor.luminastra.forge.LuminastraForge;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1937;
import net.minecraft.class_286;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The host's part, which the game and its loader play: starts the mod as Fabric or Forge would, opens a world, weaves the
 * mod's mixin into the stand-in LevelRenderer and draws frames, then prints what the mod drew. No part of the mod.
 * Run from the game folder: {@code <fabric|forge> <dayTime> <ticks> [rainLevel]}.
 */
public final class LuminastraExample {

    private static final String[] FOLDERS = {"galaxies", "nebulae", "stars", "extra", "planets", "untextured"};

    public static void main(String[] args) throws Exception {
        // Fewer than three arguments prints the usage and stops before anything is started.
        if (args.length < 3) {
            System.err.println("usage: <fabric|forge> <dayTime> <ticks> [rainLevel]");
            return;
        }
        // Any first argument other than exactly "forge" takes the Fabric path, including a
        // misspelt "forge".
        if (args[0].equals("forge")) startForge();
        else startFabric();
        // With no fourth argument the rain level is 0.
        class_638 level = openWorld(class_1937.field_25179, Long.parseLong(args[1]), args.length > 3 ? Float.parseFloat(args[3]) : 0f);
        Runnable frame = weave(new class_761(class_310.method_1551()));

        System.out.println("galaxyEnabled=" + LuminastraConfig.galaxyEnabled + " nebulaEnabled=" + LuminastraConfig.nebulaEnabled
                + " starsEnabled=" + LuminastraConfig.starsEnabled + " starMode=" + LuminastraConfig.starMode
                + " magnitudeLimit=" + LuminastraConfig.magnitudeLimit);
        Map<String, Integer> total = new LinkedHashMap<>();
        // A tick count of zero or less runs no frame, so "first frame:" is never printed and "all
        // frames:" has no entries.
        for (int tick = 0; tick < Integer.parseInt(args[2]); tick++) {
            // The game time is raised before each frame, so the first frame already sees game time
            // 1.
            level.gameTime++;
            frame.run();
            // quadsDrawn clears what it reads, so each map holds only this frame's quads.
            Map<String, Integer> drawn = quadsDrawn();
            if (tick == 0) print("first frame:", drawn);
            // Sums per folder across frames; three frames of 10 star quads each give stars=30.
            drawn.forEach((folder, quads) -> total.merge(folder, quads, Integer::sum));
        }
        print("all frames:", total);
    }

    /** Fabric: calls each {@code main} entrypoint of fabric.mod.json, then each {@code client} one. */
    public static void startFabric() throws Exception {
        JsonObject entrypoints = readJson("fabric.mod.json").getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) construct(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) construct(name.getAsString())).onInitializeClient();
        }
    }

    /** Forge: constructs the mod, then loads the configs that it registered. */
    public static void startForge() throws Exception {
        new LuminastraForge();
        loadForgeConfigs(false);
    }

    /** Hands each registered config its file, {@code config/luminastra-<type>.toml} where that exists, then fires the event. */
    public static void loadForgeConfigs(boolean reloading) throws Exception {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // The name comes from the config type, so a CLIENT config reads
            // config/luminastra-client.toml.
            Path file = Path.of("config", "luminastra-" + config.getType().name().toLowerCase(Locale.ROOT) + ".toml");
            // With no file the spec is not handed any config, but the event below still fires.
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    config.getSpec().setConfig(new TomlParser().parse(reader));
                }
            }
            postOnModBus(reloading ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    /** Calls each {@code @SubscribeEvent} method that takes the event, in the mod's subscribers on the mod's bus. */
    public static void postOnModBus(Object event) throws Exception {
        // Only classes nested in LuminastraForge are searched, and only those registered on the
        // MOD bus.
        for (Class<?> subscriber : LuminastraForge.class.getDeclaredClasses()) {
            Mod.EventBusSubscriber bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (bus == null || bus.bus() != Mod.EventBusSubscriber.Bus.MOD) continue;
            for (Method method : subscriber.getDeclaredMethods()) {
                // isInstance also accepts subclasses, so a handler that takes a parent event type
                // receives both Loading and Reloading; handlers are called as static methods.
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(null, event);
                }
            }
        }
    }

    public static class_638 openWorld(class_2960 dimension, long dayTime, float rainLevel) {
        class_638 level = new class_638(dimension);
        level.dayTime = dayTime;
        level.rainLevel = rainLevel;
        // Stores the level on the object that class_310.method_1551() returns, so code reading
        // field_1687 there sees this level.
        class_310.method_1551().field_1687 = level;
        return level;
    }

    /**
     * Mixin's part: makes each client mixin of luminastra.mixins.json, binds its {@code @Shadow} fields to the
     * LevelRenderer's, and gives back a frame that calls its {@code @Inject} handlers for {@code renderSky}.
     */
    public static Runnable weave(class_761 levelRenderer) throws Exception {
        JsonObject mixins = readJson("luminastra.mixins.json");
        List<Object> targets = new ArrayList<>();
        List<Method> handlers = new ArrayList<>();
        for (JsonElement name : mixins.getAsJsonArray("client")) {
            Object mixin = construct(mixins.get("package").getAsString() + "." + name.getAsString());
            for (Field shadow : mixin.getClass().getDeclaredFields()) {
                if (!shadow.isAnnotationPresent(Shadow.class)) continue;
                // Shadow values are copied once here, so later reassignments of the renderer's
                // fields are not seen by the mixin; a shadow field that the renderer's class lacks
                // throws NoSuchFieldException.
                Field field = levelRenderer.getClass().getDeclaredField(shadow.getName());
                field.setAccessible(true);
                shadow.setAccessible(true);
                shadow.set(mixin, field.get(levelRenderer));
            }
            for (Method method : mixin.getClass().getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                // Only handlers whose injection target list includes "renderSky" are kept.
                if (inject == null || !List.of(inject.method()).contains("renderSky")) continue;
                method.setAccessible(true);
                // targets and handlers are parallel lists: handler i is invoked on mixin i.
                targets.add(mixin);
                handlers.add(method);
            }
        }
        return () -> {
            for (int i = 0; i < handlers.size(); i++) {
                try {
                    // Every call gets fresh arguments: a partial tick of 0, a false flag, a
                    // do-nothing Runnable and a new CallbackInfo.
                    handlers.get(i).invoke(targets.get(i), new class_4587(), new Matrix4f(), 0f, new class_4184(), false,
                            (Runnable) () -> {}, new CallbackInfo());
                } catch (ReflectiveOperationException e) {
                    // Runnable.run cannot throw checked exceptions, so reflective failures are
                    // rethrown unchecked.
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /** The quads drawn since the last call, per texture folder, and {@code untextured} for the colour shader; then clears. */
    public static Map<String, Integer> quadsDrawn() {
        Map<String, Integer> quads = new LinkedHashMap<>();
        // Seeding zeros makes every folder print, in FOLDERS order, even when nothing was drawn
        // there.
        for (String folder : FOLDERS) quads.put(folder, 0);
        for (class_286.Draw draw : class_286.DRAWN) {
            // Draws using the shader from class_757.method_34540() count as untextured; the rest
            // take the third "/"-separated piece of "namespace:path", so "ns:a/b/stars/c.png"
            // gives "stars". A folder outside FOLDERS becomes a new key.
            String folder = class_757.method_34540().equals(draw.shader()) ? "untextured" : draw.texture().toString().split("/")[2];
            // Integer division by 4 vertices per quad, so 6 vertices count as 1 quad.
            quads.merge(folder, draw.vertices().size() / 4, Integer::sum);
        }
        class_286.DRAWN.clear();
        return quads;
    }

    private static void print(String title, Map<String, Integer> quads) {
        StringBuilder line = new StringBuilder(title);
        quads.forEach((folder, count) -> line.append(' ').append(folder).append('=').append(count));
        System.out.println(line);
    }

    private static JsonObject readJson(String resource) throws Exception {
        // Reads from the classpath as UTF-8.
        try (Reader reader = new InputStreamReader(LuminastraExample.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    private static Object construct(String className) throws Exception {
        // The class needs a no-argument constructor.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
