/*
 * Describes the item a player is holding as chat lines and sends the same lines to that player and
 * to the server console. describeItem builds the lines: display name, lore, material name,
 * durability, amount and the item's NBT text, each after a decoded label. The colorize helpers
 * turn section signs into '&' so that colour codes show as text rather than being applied.
 */
package com.quanotro.chestcommandsPro.command;

import static com.quanotro.chestcommandsPro.clicks.ListenerReplacer.decodeText;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.util.BukkitUtil;
import com.quanotro.chestcommandsPro.util.ItemNbtUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemInfoFormatter {

    /**
     * Both arguments are ignored; the formatter keeps no state.
     */
    public ItemInfoFormatter(final ChestCommandsPro plugin, final MainCommandExecutor executor) {
    }

    public void sendItemInfo(final Player player) {
        final ItemStack item = BukkitUtil.getHeldItem(player, true);
        final String[] info = describeItem(item);
        sendLines(player, info);
        sendLines(Bukkit.getConsoleSender(), info);
    }

    public String[] describeItem(final ItemStack item) {
        // A missing or air item yields a single red line, so callers always get at least one line.
        if (item == null || item.getType() == Material.AIR) {
            return new String[] { ChatColor.RED + decodeText("") };
        }

        final ItemMeta meta = item.getItemMeta();
        // Five is only the starting capacity; the list holds six fixed lines plus one per lore
        // line.
        final List<String> lines = new ArrayList<>(5);
        lines.add(ChatColor.AQUA + decodeText("") + colorize(meta.getDisplayName()));
        final List<String> loreLines = colorizeLines(meta.getLore());
        // Without lore only a label line is added; with lore a header line comes first, then each
        // lore line in order.
        if (loreLines.isEmpty()) {
            lines.add(ChatColor.AQUA + decodeText(""));
        } else {
            lines.add(ChatColor.AQUA + decodeText(""));
            lines.addAll(loreLines);
        }
        lines.add(ChatColor.AQUA + decodeText("") + item.getType().name());
        lines.add(ChatColor.AQUA + decodeText("") + item.getDurability());
        lines.add(ChatColor.AQUA + decodeText("") + item.getAmount());
        // The NBT text goes through two literal replacements and gets a decoded suffix before it
        // is appended.
        lines.add(ChatColor.AQUA + decodeText("") + ItemNbtUtil.toNbtText(item).replace(decodeText(""), decodeText("")).replace(decodeText(""), decodeText("")) + decodeText(""));
        return lines.toArray(new String[0]);
    }

    public void sendLines(final CommandSender sender, final String[] lines) {
        sender.sendMessage(lines);
    }

    /**
     * A null display name gives a decoded constant instead of throwing; other names are wrapped in
     * a decoded prefix and suffix before the '§' to '&' swap.
     */
    private String colorize(final String text) {
        if (text == null) {
            return decodeText("");
        }
        return (decodeText("") + text + decodeText("")).replace('§', '&');
    }

    /**
     * Null or empty lore gives an immutable empty list; the caller only tests isEmpty, so it never
     * writes to it.
     */
    private List<String> colorizeLines(final List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            return Collections.emptyList();
        }
        final List<String> result = new ArrayList<>(lines.size());
        for (final String line : lines) {
            result.add((decodeText("") + line + decodeText("")).replace('§', '&'));
        }
        return result;
    }
}
