// Stand-in for Blaze3D's GlStateManager, not the game's code: its blend factors.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    /**
     * Only one factor each here; the real enums list every blend factor.
     */
    public enum class_4535 { SRC_ALPHA }

    public enum class_4534 { ONE }
}
