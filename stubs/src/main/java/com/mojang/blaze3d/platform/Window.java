// Stand-in for Mojang's Window: a fixed GUI-scaled size (an 854x480 window at GUI scale 2).
package com.mojang.blaze3d.platform;

public final class Window {
    private final int guiScaledWidth = 427;
    private final int guiScaledHeight = 240;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
