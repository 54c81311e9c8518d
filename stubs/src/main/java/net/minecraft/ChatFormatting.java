// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only three of Minecraft's colours are here, and getColor never gives null.
     */
    GOLD(0xFFAA00), GRAY(0xAAAAAA), RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
