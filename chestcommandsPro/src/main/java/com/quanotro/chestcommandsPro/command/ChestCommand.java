/*
 * Handles the plugin's chest command by checking a permission, then routing the first argument to
 * a reload action, an item-info action or a menu-opening action, and otherwise sending a usage
 * message. The three collaborators are read once from the plugin's command handler at construction
 * and kept for the executor's life. Reload is matched before the sender type is checked, so
 * non-player senders can use it, while the other two actions cast the sender to Player.
 */
package com.quanotro.chestcommandsPro.command;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.Settings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ChestCommand implements CommandExecutor {

    private final ItemInfoFormatter infoFormatter;
    private final MenuOpener menuOpener;
    private final ReloadSubcommand reloader;

    public ItemInfoFormatter getInfoFormatter() {
        return infoFormatter;
    }

    public ReloadSubcommand getReloader() {
        return this.reloader;
    }

    /**
     * Sends five usage lines in call order, each text resolved through unscramble.
     */
    private void sendUsage(CommandSender sender) {
        Settings.sendMessage(sender, MenuOpener.unscramble(""));
        Settings.sendMessage(sender, ReloadSubcommand.unscramble(""));
        Settings.sendMessage(sender, MenuOpener.unscramble(""));
        Settings.sendMessage(sender, ReloadSubcommand.unscramble(""));
        Settings.sendMessage(sender, MenuOpener.unscramble(""));
    }

    public MenuOpener getMenuOpener() {
        return menuOpener;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders without the permission get only the single message at the end of this branch.
        if (sender.hasPermission(ReloadSubcommand.unscramble(""))) {
            if (args.length == 0) {
                sendUsage(sender);
            } else {
                // Compared case-insensitively and ahead of the Player check, which is what lets a
                // console sender reach reload.
                if (MenuOpener.unscramble("").equalsIgnoreCase(args[0])) {
                    this.reloader.reload(sender);
                    return true;
                }
                if (sender instanceof Player) {
                    // Lowercasing here makes the exact equals checks below case-insensitive.
                    String subCommand = args[0].toLowerCase();
                    // Subcommand names are resolved at runtime, so matching goes by their fixed hash codes first
                    switch (subCommand.hashCode()) {
                        // A hash match alone is not proof, since different strings can share a
                        // hash, so equals confirms it; a failed check breaks out to the usage
                        // message.
                        case 3237038:
                            if (subCommand.equals(ReloadSubcommand.unscramble(""))) {
                                this.infoFormatter.sendItemInfo((Player) sender);
                                return true;
                            }
                            break;
                        case 230944667:
                            if (subCommand.equals(MenuOpener.unscramble(""))) {
                                // With no second argument the default menu opens; otherwise
                                // args[1] names the menu and any further arguments are ignored.
                                if (args.length == 1) {
                                    this.menuOpener.open((Player) sender);
                                } else {
                                    this.menuOpener.openMenu((Player) sender, args[1]);
                                }
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                    sendUsage(sender);
                } else {
                    sendUsage(sender);
                }
            }
        } else {
            Settings.sendMessage(sender, ReloadSubcommand.unscramble(""));
        }
        // Returning true on every path stops Bukkit from printing the command's registered usage.
        return true;
    }

    public ChestCommand(ChestCommandsPro plugin) {
        // getCommandHandler() must already hold its collaborators when this executor is built.
        this.infoFormatter = plugin.getCommandHandler().getInfoFormatter();
        this.reloader = plugin.getCommandHandler().getReloader();
        this.menuOpener = plugin.getCommandHandler().getMenuOpener();
    }
}
