/*
 * Base for sky effects: the driver calls tick then render, and drops the effect once a subclass
 * sets dead.
 */
package io.github.quabenor.luminastra.client.render.effects;

import net.minecraft.class_4587;

public abstract class Effect {
    
    protected boolean dead = false;

    public boolean isDead() {
        return dead;
    }

    public abstract void tick();

    public abstract void render(class_4587 poseStack, float partialTick);
}
