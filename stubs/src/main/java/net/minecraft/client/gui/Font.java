// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // This stub uses fixed per-character widths, while the game measures glyphs from the
            // loaded font.
            width += "!',.:;i|".indexOf(c) >= 0 ? 2 : "`l".indexOf(c) >= 0 ? 3
                    : " I[]t".indexOf(c) >= 0 ? 4 : "\"()*<>fk{}".indexOf(c) >= 0 ? 5 : 6;
        }
        return width;
    }
}
