// Stand-in for Mojang's Window: a fixed GUI-scaled size (854x480 at scale 2).
package com.mojang.blaze3d.platform;

public final class Window {
    public int getGuiScaledWidth() { return 427; }
    public int getGuiScaledHeight() { return 240; }
}
