/*
 * Keeps a client-side list of sky effects, adds new ones by random chance, and advances, draws and
 * prunes them from one render entry point. Each call first exits unless field_1687 is set and its
 * method_27983 value equals class_1937.field_25179. It then rolls spawns when the time value has
 * changed, and finally ticks, draws and prunes every live effect in list order.
 */
package io.github.quabenor.luminastra.client.render;

import io.github.quabenor.luminastra.client.render.effects.Effect;
import io.github.quabenor.luminastra.client.render.effects.GammaRayBurst;
import io.github.quabenor.luminastra.client.render.effects.Meteor;
import io.github.quabenor.luminastra.client.render.effects.Supernova;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4587;

public class SpecialEffectsRenderer {

    /**
     * Shared across calls; effects stay here until their isDead reports true.
     */
    private static final List<Effect> EFFECTS = new ArrayList<>();
    private static final Random RANDOM = new Random();
    /**
     * Last time value seen. Spawn rolls happen only when method_8510 returns something different,
     * so repeated calls within one time value roll nothing.
     */
    private static long lastCheck = 0;

    public static void render(class_4587 poseStack, float partialTick) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return;
        if (mc.field_1687.method_27983() != class_1937.field_25179) return;

        long time = mc.field_1687.method_8510();
        // Average waits: a meteor about every 667 time steps (1/0.0015), a supernova every 20000
        // and a gamma-ray burst every 50000. The three rolls are independent, so one step can add
        // more than one effect.
        if (time != lastCheck) {
            lastCheck = time;
            // Spawn chances are rolled once per game tick
            // Supernova: rare
            if (RANDOM.nextFloat() < 0.00005f) EFFECTS.add(new Supernova());
            
            // Meteor: most common
            if (RANDOM.nextFloat() < 0.00150f) EFFECTS.add(new Meteor());
            
            // Gamma: rarest
            if (RANDOM.nextFloat() < 0.00002f) EFFECTS.add(new GammaRayBurst());
        }

        // Each effect is ticked and then drawn on every call of render, and removed only after
        // that draw, so an effect that turns dead during this tick is still drawn once more.
        Iterator<Effect> iterator = EFFECTS.iterator();
        while (iterator.hasNext()) {
            Effect effect = iterator.next();
            effect.tick();
            effect.render(poseStack, partialTick);
            
            if (effect.isDead()) {
                iterator.remove();
            }
        }
    }
}
