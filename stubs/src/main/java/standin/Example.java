// The example: the host starts the server, loads the mod, joins a player and plays a few actions.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

public final class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        Host.start();
        ServerPlayer steve = Host.join("Steve");
        System.out.println("Joined: " + steve.getScoreboardName());
        // Ten coal ores mined and ten zombies killed: the chat below shows the quests they complete.
        for (int i = 0; i < 10; i++) {
            steve.level().setBlock(BlockPos.ZERO, Blocks.COAL_ORE.defaultBlockState(), 3);
            Host.breakBlock(steve, BlockPos.ZERO);
            Host.kill(steve, EntityType.ZOMBIE.create(steve.level()));
        }
        Host.tick();
        for (Component line : steve.sentMessages) {
            System.out.println("[chat] " + line.getString());
        }
        Host.giveEffect(steve, ResourceLocation.fromNamespaceAndPath("stextras", "wisp_mode"), 40, 0);
        Host.tick();
        System.out.println("Wisp Mode: may fly " + steve.getAbilities().mayfly + ", phasing " + steve.noPhysics);
        Host.leave(steve);
        steve = Host.join("Steve");
        // The host sits below the mod, so it reaches the client's quests by the name the mixin gives the method.
        Object quests = LocalPlayer.class.getMethod("stextras$clientQuests").invoke(Minecraft.getInstance().player);
        System.out.println("Rejoined; client quests: " + quests.getClass().getMethod("activeAll").invoke(quests));
    }

    private Example() {
    }
}
