// Stand-in for Minecraft's Style: a colour, if any.
package net.minecraft.network.chat;

public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);
}
