// Stand-in for Forge's @SubscribeEvent, not Forge's code; kept at run time so that the example's host can find it.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
}
