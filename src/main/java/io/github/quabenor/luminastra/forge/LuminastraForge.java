/*
 * Forge entry point: the constructor hands the mod event bus to Architectury, registers a client
 * config spec, then runs shared initialization. A nested mod-bus listener pushes config values
 * into effect whenever that spec loads or reloads.
 */
package io.github.quabenor.luminastra.forge;

import dev.architectury.platform.forge.EventBuses;

import io.github.quabenor.luminastra.Luminastra;
import io.github.quabenor.luminastra.forge.config.LuminastraForgeConfig;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("luminastra")
public final class LuminastraForge {

	public LuminastraForge() {
		// Done before Luminastra.init so shared code can reach Forge mod events during setup.
		EventBuses.registerModEventBus("luminastra", FMLJavaModLoadingContext.get().getModEventBus());
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, LuminastraForgeConfig.SPEC);
		Luminastra.init();
	}

	@Mod.EventBusSubscriber(modid = "luminastra", bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ConfigHandler {

		@SubscribeEvent
		public static void onConfigLoad(final ModConfigEvent.Loading event) {
			// The identity check ignores events for any other config file.
			if (event.getConfig().getSpec() == LuminastraForgeConfig.SPEC) LuminastraForgeConfig.apply();
		}

		@SubscribeEvent
		public static void onConfigReload(final ModConfigEvent.Reloading event) {
			// A reload re-runs apply so edited values replace the ones applied earlier.
			if (event.getConfig().getSpec() == LuminastraForgeConfig.SPEC) LuminastraForgeConfig.apply();
		}
	}
}
