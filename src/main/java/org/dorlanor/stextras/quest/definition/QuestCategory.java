/*
 * Quest categories; DAILY and WEEKLY are drawn afresh by QuestScheduleEvents.
 */
package org.dorlanor.stextras.quest.definition;

public enum QuestCategory {
    DAILY, WEEKLY, REQUIRED, REPEATABLE, RACE_PRESTIGE
}
