// Stand-in for Mojang's MeshData: the built vertices (x, y, z, r, g, b, a) of one draw.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, List<float[]> vertices) {
}
