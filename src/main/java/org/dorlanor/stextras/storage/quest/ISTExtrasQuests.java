/*
 * Exposes a player's quest storage; callers cast a ServerPlayer to it.
 */
package org.dorlanor.stextras.storage.quest;

public interface ISTExtrasQuests {
    STExtrasQuestStorage stextras$getQuests();
}
