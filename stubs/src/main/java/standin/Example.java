// The example: the host starts the server, loads the mod, joins a player and plays a few actions.
package standin;

import net.minecraft.network.chat.Component;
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
    }

    private Example() {
    }
}
