/*
 * Accessor interface returning a quest storage through its own method.
 */
package org.dorlanor.stextras.storage.quest.client;

import org.dorlanor.stextras.storage.quest.STExtrasQuestStorage;

public interface ClientSTExtrasQuests {
    STExtrasQuestStorage stextras$clientQuests();
}
