// Stand-in for Minecraft's SmithingMenu: template, base and addition slots, then the result (slot 3).
package net.minecraft.world.inventory;

public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu() {
        super(3);
    }
}
