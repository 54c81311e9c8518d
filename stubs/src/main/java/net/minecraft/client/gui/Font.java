// Stand-in for Minecraft's Font: text width in the default font's pixel advances.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        int w = 0;
        for (char c : text.toCharArray()) {
            // The default font's narrow glyphs; every other glyph advances 6 pixels.
            w += "!',.:;i|".indexOf(c) >= 0 ? 2 : "`l".indexOf(c) >= 0 ? 3 : " It[]".indexOf(c) >= 0 ? 4 : 6;
        }
        return w;
    }
}
