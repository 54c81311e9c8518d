package org.dorlanor.stextras.storage.quest.client;

import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

/** The client player's copy of its quests, filled by STExtrasQuestSync. */
public interface ClientSTExtrasQuests {
    STExtrasQuestStorage stextras$clientQuests();
}
