// Stand-in for Mojang's BufferUploader.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class BufferUploader {
    private static MeshData lastDrawn;

    public static void drawWithShader(MeshData mesh) {
        if (RenderSystem.getShader() == null) throw new IllegalStateException("No shader set");
        // Stores the mesh instead of drawing it.
        lastDrawn = mesh;
    }

    public static MeshData lastDrawn() { return lastDrawn; }
}
