/*
 * Rarity tiers a quest definition can carry in its rarity field.
 */
package org.dorlanor.stextras.quest.definition;

public enum QuestRarity {
    NOVICE, ADEPT, INTERMEDIATE, EXPERT, MASTER
}
