package com.zaltetix.client.render;

import net.minecraft.client.Minecraft;

/**
 * Rebuilds the client's chunk meshes after a setting that changes block models, since chunks keep
 * the models they were built with until rebuilt.
 */
public final class ClientVisualRefresh {
    private ClientVisualRefresh() {
    }

    /**
     * Every loaded chunk is rebuilt, so each upgraded hopper's carrier model is chosen again.
     */
    public static void invalidateWorld() {
        Minecraft minecraft = Minecraft.getInstance();
        // Outside a world there are no chunks to rebuild.
        if (minecraft.level != null) {
            minecraft.levelRenderer.allChanged();
        }
    }
}
