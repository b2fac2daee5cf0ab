package com.quanotro.chestcommandsPro.command;

import com.quanotro.chestcommandsPro.ChestCommandsPro;
import com.quanotro.chestcommandsPro.MessageSender;
import com.quanotro.chestcommandsPro.lang.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class ChestCommand implements CommandExecutor {

    private final ReloadCommand reloadCommand;
    private final LocaleStrings openCommand;
    private final ConfigPaths helpCommand;

    public ReloadCommand getReloadCommand() {
        return reloadCommand;
    }

    public ConfigPaths getHelpCommand() {
        return this.helpCommand;
    }

    private void sendUsage(CommandSender sender) {
        MessageSender.send(sender, LocaleStrings.get(""));
        MessageSender.send(sender, Messages.get(""));
        MessageSender.send(sender, LocaleStrings.get(""));
        MessageSender.send(sender, Messages.get(""));
        MessageSender.send(sender, LocaleStrings.get(""));
    }

    public LocaleStrings getOpenCommand() {
        return openCommand;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission(Messages.get(""))) {
            if (args.length == 0) {
                sendUsage(sender);
            } else {
                if (LocaleStrings.get("").equalsIgnoreCase(args[0])) {
                    this.helpCommand.execute(sender);
                    return true;
                }
                if (sender instanceof Player) {
                    String subCommand = args[0].toLowerCase();
                    // Subcommand names are resolved at runtime, so matching goes by their fixed hash codes first
                    switch (subCommand.hashCode()) {
                        case 3237038:
                            if (subCommand.equals(Messages.get(""))) {
                                this.reloadCommand.execute((Player) sender);
                                return true;
                            }
                            break;
                        case 230944667:
                            if (subCommand.equals(LocaleStrings.get(""))) {
                                if (args.length == 1) {
                                    this.openCommand.execute((Player) sender);
                                } else {
                                    this.openCommand.execute((Player) sender, args[1]);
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
            MessageSender.send(sender, Messages.get(""));
        }
        return true;
    }

    public ChestCommand(ChestCommandsPro plugin) {
        this.reloadCommand = new ReloadCommand(plugin, this);
        this.helpCommand = new ConfigPaths(plugin, this);
        this.openCommand = new LocaleStrings(plugin, this);
    }
}
