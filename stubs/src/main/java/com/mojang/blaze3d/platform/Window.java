// Stand-in for Mojang's Window.
package com.mojang.blaze3d.platform;

public final class Window {
    public int getGuiScaledWidth() { return 427; }
    public int getGuiScaledHeight() { return 240; }
}
