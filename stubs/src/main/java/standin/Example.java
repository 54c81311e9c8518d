// The example: the host starts the server, loads the mod, joins a player and plays a few actions.
package standin;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class Example {
    public static void main(String[] args) {
        Host.start();
        ServerPlayer steve = Host.join("Steve");
        System.out.println("Joined: " + steve.getScoreboardName());
        Host.tick();
        for (Component line : steve.sentMessages) {
            System.out.println("[chat] " + line.getString());
        }
        Host.giveEffect(steve, ResourceLocation.fromNamespaceAndPath("stextras", "wisp_mode"), 40, 0);
        Host.tick();
        System.out.println("Wisp Mode: may fly " + steve.getAbilities().mayfly + ", phasing " + steve.noPhysics);
    }

    private Example() {
    }
}
