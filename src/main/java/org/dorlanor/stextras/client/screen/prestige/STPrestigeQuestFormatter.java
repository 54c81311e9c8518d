/*
 * Turns quest definitions, race ids and rarities into display strings and coloured chat components
 * for the prestige quest screens, without keeping any state between calls. createQuestDescription
 * picks a sentence from the quest's creator and fills in a target built by formatTypeName and
 * pluralize, with stageRequirementSuffix adding crop stage limits. buildQuestTooltip puts that
 * sentence together with the rarity colour, typeSummary, a progress string and formatRewards into
 * one multi-line component. buildRaceTooltip marks each race quest by whether its id is in the
 * completed set. trimToWidthScaled is a standalone helper for fitting labels into scaled UI space.
 */
package org.dorlanor.stextras.client.screen.prestige;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

import org.dorlanor.stextras.quest.definition.QuestDefinition;
import org.dorlanor.stextras.quest.definition.QuestRarity;
import org.dorlanor.stextras.storage.STExtarsStorage;

/**
 * Formats prestige quest UI strings for different quest types.
 */
public final class STPrestigeQuestFormatter {
    /*
     * --------------------------------------------------------------------------
     * Basic helpers (names, colors, text fitting)
     * --------------------------------------------------------------------------
     */

    /*
     * Convert a race resource id into a human-readable race name.
     * Example: "tensura:high_elf" -> "High Elf".
     */
    public static String prettyRaceName(ResourceLocation raceId) {
        // The path is passed without its namespace, and formatTypeName also drops anything before
        // a colon, so "tensura:high_elf" and "high_elf" both become "High Elf".
        return formatTypeName(raceId.getPath());
    }

    /*
     * Translate the quest rarity into the color shown in quest tooltips.
     * A missing rarity is shown in white.
     */
    public static int colorForRarity(QuestRarity rarity) {
        if (rarity == null) {
            return 0xFFFFFF;
        }
        // The switch expression has no default, so it compiles only because these five cases cover
        // every QuestRarity constant.
        return switch (rarity) {
            case NOVICE -> 0xFFFFFF;
            case ADEPT -> 0x55FF55;
            case INTERMEDIATE -> 0x5555FF;
            case EXPERT -> 0xAA00AA;
            case MASTER -> 0xFFAA00;
        };
    }

    /*
     * Shorten text so it fits a pixel width when the text is scaled.
     * The scale only affects the visible text, not the measured Minecraft text width.
     */
    public static String trimToWidthScaled(Font font, String text, int pxMax, float scale) {
        // Converts the on-screen limit into unscaled font pixels: pxMax 100 at scale 0.5 allows
        // 200 unscaled pixels. Clamping the scale to 0.001 keeps a zero or negative scale from
        // dividing by zero or giving a negative limit.
        int maxUnscaledW = (int) Math.floor(pxMax / Math.max(0.001f, scale));
        if (font.width(text) <= maxUnscaledW) {
            return text;
        }
        String ell = "...";
        int ellW = font.width(ell);
        int w = 0;
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            // Each character is measured on its own and the widths are summed, so the total is
            // built up one glyph at a time.
            int charW = font.width(String.valueOf(text.charAt(i)));
            // Room for the ellipsis is reserved before each character is accepted, so the kept
            // text plus "..." stays within maxUnscaledW. If even the first character does not fit,
            // the result is just "...".
            if (w + charW + ellW > maxUnscaledW) {
                break;
            }
            sb.append(text.charAt(i));
            w += charW;
        }
        // This point is reached only after the full text failed the width check, so a trimmed
        // result always ends with the ellipsis.
        sb.append(ell);

        return sb.toString();
    }

    /*
     * --------------------------------------------------------------------------
     * Quest description and tooltip
     * --------------------------------------------------------------------------
     */

    /*
     * Build the first line of the quest tooltip from the quest creator.
     * "shiftDown" controls whether long valid-option lists are expanded.
     */
    public static String createQuestDescription(QuestDefinition quest, boolean shiftDown) {
        String questName = quest.name != null ? quest.name : "Unknown quest";
        // quest.types is streamed directly, so it must be non-null. Each id path becomes
        // title-cased words, for example "minecraft:zombie" becomes "Zombie".
        List<String> validTypes = quest.types.stream()
                .map(rl -> formatTypeName(rl.getPath()))
                .toList();

        String targetText;
        // With no listed types, the target comes from the mob category name, or "Any" when that is
        // also missing.
        if (validTypes.isEmpty()) {
            targetText = quest.mobCategory != null
                    ? formatTypeName(quest.mobCategory.name())
                    : "Any";
        } else if (validTypes.size() == 1) {
            targetText = validTypes.getFirst();
        } else {
            // With two or more types, the sentence says "valid options", and the block below adds
            // either the full list or a Shift hint. pluralize recognises both texts and leaves
            // them unchanged.
            targetText = "valid options";
        }
        if (validTypes.size() > 1) {
            if (shiftDown) {
                // When shift is held, list every valid option instead of showing the hint.
                StringBuilder options = new StringBuilder("\n\nValid options:\n");
                for (String validType : validTypes) {
                    options.append(" - ").append(validType).append("\n");
                }
                // stripTrailing removes the newline after the last option, so the closing period
                // of the sentence follows the final entry directly.
                targetText += options.toString().stripTrailing();
            } else {
                targetText += "\n\n[Shift to see valid options]";
            }
        }
        // An amount of zero or less is shown as 1, which also keeps pluralize from adding an "s".
        int displayAmount = Math.max(quest.amount, 1);
        return switch (quest.creator) {
            case MASTER -> "You have to master " + targetText + ".";
            // For example, KILL with one type "minecraft:zombie" and amount 5 gives "You have to
            // kill 5 Zombies.".
            case KILL -> String.format("You have to kill %d %s.", displayAmount, pluralize(targetText, displayAmount));
            case COOK -> String.format("You have to cook %d %s.", displayAmount, pluralize(targetText, displayAmount));
            case BREED -> String.format("You have to breed %d %s.", displayAmount, pluralize(targetText, displayAmount));
            case CRAFT -> String.format("You have to craft %d %s.", displayAmount, pluralize(targetText, displayAmount));
            case MINE -> String.format("You have to mine %d %s.", displayAmount, pluralize(targetText, displayAmount));
            // FARM is the only case that adds stage limits. With minStage 2 and maxStage 5 it
            // reads "You have to farm 3 Wheats between stages 2 and 5.".
            case FARM -> String.format("You have to farm %d %s%s.",
                    displayAmount,
                    pluralize(targetText, displayAmount),
                    stageRequirementSuffix(quest));
            case NAME -> "You have to name " + targetText + ".";
            case SMITH_MINECRAFT ->
                    String.format("You have to minecraft smith %d %s.", displayAmount, pluralize(targetText, displayAmount));
            case SMITH_TENSURA ->
                    String.format("You have to tensura smith %d %s.", displayAmount, pluralize(targetText, displayAmount));
            case SPIRITUAL_DAMAGE ->
                    String.format("You have to deal %d spiritual damage to %s.", displayAmount, pluralize(targetText, displayAmount));
            case TRADE ->
                    String.format("You have to obtain %d %s from trading with a villager.", displayAmount, pluralize(targetText, displayAmount));
            case CONSUME -> String.format("You have to consume %d %s.", displayAmount, pluralize(targetText, displayAmount));
            case MASTER_TYPE, MASTER_TYPE_MAGIC, MASTER_SUBTYPE_MAGIC ->
                    String.format("You have to master %d %s.", displayAmount, pluralize(targetText, displayAmount));
            // Creators without their own sentence fall back to the quest name, or "Unknown quest"
            // when the name is null.
            default -> String.format("Complete the quest: %s.", questName);
        };
    }

    /*
     * Format configured quest rewards for the hover tooltip and quest details.
     * RE rewards are resolved through STExtarsStorage so display matches the boosted reward.
     */
    public static String formatRewards(QuestDefinition quest, int currentReset) {
        if (quest.rewards == null || quest.rewards.isEmpty()) {
            return "None";
        }
        List<String> parts = new ArrayList<>();
        if (quest.rewards.re != null && quest.rewards.re > 0) {
            // The displayed RE comes from GetREBoosted, which is given the reset count and quest
            // category, not the raw configured value.
            parts.add("RE " + STExtarsStorage.Player.GetREBoosted(currentReset, quest.rewards.re, quest.category));
        }
        if (quest.rewards.xp != null && quest.rewards.xp > 0) {
            parts.add("XP " + quest.rewards.xp);
        }
        // Each reward goes on its own line, with RE listed before XP. Zero or negative amounts are
        // left out.
        return String.join("\n", parts);
    }

    /*
     * Summarize the valid type list in the quest tooltip.
     * Lists with more than two options collapse to "Various" so tooltips stay readable.
     */
    public static String typeSummary(QuestDefinition quest) {
        if (!quest.types.isEmpty()) {
            // A count of exactly two is still listed in full, for example "Red Ant, Fire Ant".
            // Three or more collapse to "Various".
            if (quest.types.size() > 2) {
                return "Various";
            }
            return quest.types.stream()
                    .map(rl -> formatTypeName(rl.getPath()))
                    .collect(Collectors.joining(", "));
        }
        if (quest.mobCategory != null) {
            return formatTypeName(quest.mobCategory.name());
        }
        return "-";
    }

    /*
     * Build the quest tooltip with quest text, rarity, target type, progress, and rewards.
     * progressTextOverride, when set, replaces the computed progress text.
     */
    public static MutableComponent buildQuestTooltip(QuestDefinition quest, ResourceLocation questId,
                                                     boolean completed, int progress, int requiredAmount,
                                                     boolean showProgress, String progressTextOverride,
                                                     int currentReset, boolean shiftDown) {
        String questName = quest.name != null ? quest.name : questId.toString();
        String questDesc = createQuestDescription(quest, shiftDown);
        String rarityText = quest.rarity != null ? quest.rarity.name() : "-";
        int rarityColor = colorForRarity(quest.rarity);

        String progressText;
        // Precedence is override, then completion, then live progress. When progress is hidden,
        // "0/1" is shown.
        if (progressTextOverride != null) {
            progressText = progressTextOverride;
        } else if (completed) {
            progressText = "Completed";
        } else if (showProgress) {
            progressText = progress + "/" + requiredAmount;
        } else {
            progressText = "0/1";
        }
        String rewardText = formatRewards(quest, currentReset);

        // Starting from an empty literal lets each segment carry its own colour. The "\n" inside
        // the description segment separates the quest name line from the rarity block.
        return Component.literal("")
                .append(Component.literal(questName).withColor(0xFFAA00))
                .append(Component.literal("\n" + questDesc + "\n").withColor(0xAAAAAA))
                .append(Component.literal("\nRarity: ").withColor(0xAAAAAA))
                .append(Component.literal(rarityText).withColor(rarityColor))
                .append(Component.literal("\nType: ").withColor(0xAAAAAA))
                .append(Component.literal(typeSummary(quest)).withColor(0xFFFFFF))
                .append(Component.literal("\nProgress: ").withColor(0xAAAAAA))
                .append(Component.literal(progressText).withColor(0x55FF55))
                .append(Component.literal("\n\nRewards:\n").withColor(0xFFAA00))
                .append(Component.literal(rewardText).withColor(0xFFFF55));
    }

    /*
     * Build the tooltip for a race, listing its race quests and which of them are completed.
     */
    public static MutableComponent buildRaceTooltip(ResourceLocation raceId, boolean completed,
                                                    List<QuestDefinition> quests, Set<ResourceLocation> completedQuests) {
        MutableComponent tooltip = Component.literal("")
                .append(Component.literal(completed ? "Completed" : "In progress")
                        .withColor(completed ? 0x55FF55 : 0xFFFF55))
                .append(Component.literal("\n"))
                .append(Component.literal("Race: ").withColor(0xAAAAAA))
                .append(Component.literal(raceId.getPath().replace("_", " ")).withColor(0xFFFFFF))
                .append(Component.literal("\n\n"));
        if (!quests.isEmpty()) {
            tooltip.append(Component.literal("Race Quests:\n").withColor(0xFFAA00));
            for (QuestDefinition quest : quests) {
                // Completion is matched by quest id against the given set. A null name falls back
                // to the id path with underscores turned into spaces.
                boolean questCompleted = completedQuests.contains(quest.id);
                String questName = quest.name != null ? quest.name : quest.id.getPath().replace("_", " ");
                // Each quest line ends with its own newline, so the list ends with one trailing
                // line break.
                tooltip.append(Component.literal(questCompleted ? "✓ " : "○ ")
                                .withColor(questCompleted ? 0x55FF55 : 0xAAAAAA))
                        .append(Component.literal(questName).withColor(0xFFFFFF))
                        .append(Component.literal("\n"));
            }
        } else {
            tooltip.append(Component.literal("No quests found for this race").withColor(0xAAAAAA));
        }
        return tooltip;
    }

    /*
     * Convert a registry path such as "high_elf" into display text like "High Elf".
     */
    private static String formatTypeName(String rawId) {
        if (rawId == null || rawId.isEmpty()) {
            return "Unknown";
        }
        String[] parts = rawId.split(":");
        // When a colon is present, only the part after the first colon is used as the key.
        String key = parts.length > 1 ? parts[1] : parts[0];
        String[] tokens = key.split("_");
        StringBuilder out = new StringBuilder();
        for (String token : tokens) {
            if (!token.isEmpty()) {
                // Only the first letter of each token is raised and the rest keep their case, so
                // "WATER_CREATURE" becomes "WATER CREATURE". Empty tokens from doubled underscores
                // are skipped.
                out.append(Character.toUpperCase(token.charAt(0)))
                        .append(token.substring(1))
                        .append(" ");
            }
        }
        // trim removes the space appended after the last token.
        return out.toString().trim();
    }

    /*
     * Pluralize simple requirement counts while avoiding valid-option labels and already-plural nouns.
     */
    private static String pluralize(String text, int amount) {
        if (amount == 1) {
            return text;
        }
        // These markers show the text is a multi-line options block or the Shift hint, and adding
        // an "s" to the end would only attach it to the last option or the hint.
        if (text.contains("Valid options:") || text.contains("[Shift to see valid options]")) {
            return text;
        }
        // Text already ending in "s" is left as it is, so "Zombies" and also "Glass" stay
        // unchanged.
        if (text.endsWith("s")) {
            return text;
        }
        return text + "s";
    }

    /*
     * Mirror the crop quest's stage constraints in the player-facing quest text.
     */
    private static String stageRequirementSuffix(QuestDefinition quest) {
        if (quest == null) {
            return "";
        }
        // A negative stage counts as unset. For example, min 3 and max 3 give " at stage 3", and
        // min 2 with max -1 gives " from stage 2 onward".
        if (quest.minStage >= 0 && quest.maxStage >= 0 && quest.minStage == quest.maxStage) {
            return " at stage " + quest.minStage;
        }
        if (quest.minStage >= 0 && quest.maxStage >= 0) {
            return " between stages " + quest.minStage + " and " + quest.maxStage;
        }
        if (quest.minStage >= 0) {
            return " from stage " + quest.minStage + " onward";
        }
        if (quest.maxStage >= 0) {
            return " up to stage " + quest.maxStage;
        }
        // When both limits are unset, the text assumes the crop must be fully grown.
        return " when fully grown";
    }

    private STPrestigeQuestFormatter() {
        // Utility class; not meant to be instantiated.
    }
}
