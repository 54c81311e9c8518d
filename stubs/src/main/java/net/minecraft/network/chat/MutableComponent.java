// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component child) {
        siblings.add(child);
        return this;
    }

    public MutableComponent withColor(int color) {
        // This stub replaces the whole style, while the game only changes the colour of the
        // current style.
        style = new Style(color);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) {
            if (f.getColor() != null) {
                style = new Style(f.getColor());
            }
        }
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    private String own() {
        if (key == null) {
            return text;
        }
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        String pattern = Language.getInstance().getOrDefault(key);
        try {
            // This stub uses full Java formatting, while the game's translations accept only %s,
            // %n$s and %%.
            return String.format(pattern, resolved);
        } catch (java.util.IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(own());
        siblings.forEach(s -> sb.append(s.getString()));
        return sb.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent out = new MutableComponent(text, key, args);
        out.style = style;
        siblings.forEach(s -> out.siblings.add(s.copy()));
        return out;
    }

    @Override
    public String toString() {
        return getString();
    }
}
