/*
 * Fabric mod entry point that on initialization runs the shared Luminastra.init() first and then
 * loads the Fabric-side configuration.
 */
package io.github.quabenor.luminastra.fabric;

import io.github.quabenor.luminastra.Luminastra;
import io.github.quabenor.luminastra.fabric.config.LuminastraFabricConfig;

import net.fabricmc.api.ModInitializer;

public class LuminastraFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        Luminastra.init();
        LuminastraFabricConfig.load();
    }
}
