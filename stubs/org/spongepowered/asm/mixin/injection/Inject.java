// Stand-in for Mixin's @Inject, not Mixin's code; kept at run time so that the example's host can weave.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {
    String[] method();

    At[] at();
}
