/*
 * Makes every repeatable quest active again for a player. A repeatable quest that is not active is
 * taken off the completed repeatables and activated with zero progress, so a finished one can be
 * taken again on the next call.
 */
package org.dorlanor.stextras.quest.assignment;

import net.minecraft.server.level.ServerPlayer;

import org.dorlanor.stextras.quest.definition.QuestCategory;
import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.registry.QuestRegistry;
import org.dorlanor.stextras.storage.quest.ISTExtrasQuests;
import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public final class RepeatableQuestService {
    public static void ensureRepeatablesApplied(ServerPlayer player) {
        STExtrasQuestStorage store = ((ISTExtrasQuests) player).stextras$getQuests();
        for (QuestDefinition q : QuestRegistry.INSTANCE.byCategory(QuestCategory.REPEATABLE)) {
            if (!store.activeAll().contains(q.id)) {
                // Without this removal, a re-activated quest would stay listed as completed while
                // active.
                store.completed(QuestCategory.REPEATABLE).remove(q.id);
                store.activate(q.id);
            }
        }
    }
}
