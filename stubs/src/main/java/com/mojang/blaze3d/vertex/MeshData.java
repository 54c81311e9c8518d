// Stand-in for Mojang's MeshData: the vertex positions (x, y, z) of one draw.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(List<float[]> vertices) {
}
