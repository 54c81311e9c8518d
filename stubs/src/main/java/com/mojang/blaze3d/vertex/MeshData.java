// Stand-in for Mojang's MeshData.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(List<float[]> vertices) {
}
