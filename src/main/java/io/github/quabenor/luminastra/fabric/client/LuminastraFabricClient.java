/*
 * Fabric client entry point whose client initialization hook performs no work.
 */
package io.github.quabenor.luminastra.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class LuminastraFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
