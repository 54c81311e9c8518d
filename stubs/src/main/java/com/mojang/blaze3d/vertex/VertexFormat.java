// Stand-in for Mojang's VertexFormat: only identity and the draw mode are used here.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES }
}
