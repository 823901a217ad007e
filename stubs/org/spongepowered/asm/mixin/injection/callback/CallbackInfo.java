// Stand-in for Mixin's CallbackInfo, not Mixin's code.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
}
