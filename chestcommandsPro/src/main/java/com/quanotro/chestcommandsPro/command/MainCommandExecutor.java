/*
 * Handles the plugin's main command. The permission check runs first. With no arguments the sender
 * gets help, and a first argument equal to one decoded name triggers a reload, even from the
 * console. Other senders who are not players get help. Players' subcommands are matched by hash
 * and then by exact decoded name, and either open a menu or show held-item info. Anything
 * unmatched falls back to help, and onCommand returns true on every path.
 */
package com.quanotro.chestcommandsPro.command;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.Settings;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class MainCommandExecutor implements CommandExecutor {

    private final MenuOpener menuOpener;
    private final ReloadSubcommand reloader;
    private final ItemInfoFormatter infoFormatter;

    public MenuOpener getMenuOpener() {
        return menuOpener;
    }

    /**
     * Each helper gets this executor. MenuOpener reads plugin.getMenus() during construction, so
     * the menu storage must exist before this executor is built.
     */
    public MainCommandExecutor(final ChestCommandsPro plugin) {
        infoFormatter = new ItemInfoFormatter(plugin, this);
        reloader = new ReloadSubcommand(plugin, this);
        menuOpener = new MenuOpener(plugin, this);
    }

    private void sendHelp(final CommandSender sender) {
        // Help is five decoded lines taken from two decoders, sent in this fixed order.
        Settings.sendMessage(sender, MenuOpener.unscramble(""));
        Settings.sendMessage(sender, ReloadSubcommand.unscramble(""));
        Settings.sendMessage(sender, MenuOpener.unscramble(""));
        Settings.sendMessage(sender, ReloadSubcommand.unscramble(""));
        Settings.sendMessage(sender, MenuOpener.unscramble(""));
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String alias, final String[] args) {
        // Without the permission no branch runs, not even help; only a single decoded message is
        // sent.
        if (!sender.hasPermission(ReloadSubcommand.unscramble(""))) {
            Settings.sendMessage(sender, ReloadSubcommand.unscramble(""));
            return true;
        }

        if (args.length == 0) {
            sendHelp(sender);
        } else if (MenuOpener.unscramble("").equalsIgnoreCase(args[0])) {
            reloader.reload(sender);
        } else if (!(sender instanceof Player)) {
            sendHelp(sender);
        } else {
            // The argument is lower-cased before hashing, so matching ignores case, like the
            // equalsIgnoreCase test above.
            final String subcommand = args[0].toLowerCase();
            // Matched by hash first, then by the decoded subcommand name
            switch (subcommand.hashCode()) {

                case 230944667:
                    // The equals check guards against another string with the same hash; a
                    // mismatch breaks out to the help below.
                    if (subcommand.equals(MenuOpener.unscramble(""))) {
                        // With one argument the default menu opens; otherwise args[1] names the
                        // menu and any further arguments are ignored.
                        if (args.length == 1) {
                            menuOpener.open((Player) sender);
                        } else {
                            menuOpener.openMenu((Player) sender, args[1]);
                        }
                        return true;
                    }
                    break;

                case 3237038:
                    if (subcommand.equals(ReloadSubcommand.unscramble(""))) {
                        infoFormatter.sendItemInfo((Player) sender);
                        return true;
                    }
                    break;

                default:
                    break;
            }
            sendHelp(sender);
        }

        // Returning true stops Bukkit from printing the command's usage text.
        return true;
    }

    public ItemInfoFormatter getInfoFormatter() {
        return infoFormatter;
    }

    public ReloadSubcommand getReloader() {
        return reloader;
    }

}
