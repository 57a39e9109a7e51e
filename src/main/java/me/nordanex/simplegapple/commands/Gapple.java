/*
 * Handles /gapple. With no arguments it shows an info page; otherwise the first argument picks
 * help, reload, or a reset of one online player's crapple or god-apple cooldown. Each subcommand
 * except the info page first checks its own gapple.* permission. Message text is read from the
 * plugin config at call time, so a reload takes effect on the next command. A reset removes the
 * player's entry from the shared cooldown map, and the running countdown task then sees null and
 * stops without a message.
 */
package me.nordanex.simplegapple.commands;

import java.util.HashMap;
import java.util.UUID;

import me.nordanex.simplegapple.SimpleGapple;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gapple implements CommandExecutor {

    /**
     * Supplies the config, the message helpers and the cooldown maps.
     */
    private SimpleGapple plugin;

    public Gapple(SimpleGapple plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // These are the same map objects SimpleGapple uses, so removals here are seen by the running
        // countdown tasks.
        HashMap<UUID, Integer> crappleCooldown = plugin.getCrappleCooldown();
        HashMap<UUID, Integer> godAppleCooldown = plugin.getGodAppleCooldown();

        // The console and other non-player senders stop here, before args are read, so no
        // subcommand works for them.
        if(!(sender instanceof Player)){
            plugin.sendConsoleMessage(plugin.getConfig().getString("messages.must-be-player"));
            return true;
        }

        Player p = (Player) sender;

        // No permission is needed for this info page.
        if(args.length == 0){
            p.sendMessage("§8[§4§lSimpleGapple§8]");
            p.sendMessage("§7Author: §cPlumWren");
            p.sendMessage("§7Version: §c" + plugin.getDescription().getVersion());
            p.sendMessage("§7Commands: §c/gapple help");
            return true;
        }

        if(args[0].equalsIgnoreCase("help")){
            if(!(p.hasPermission("gapple.help"))){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("messages.no-perms"));
                return true;
            }
            p.sendMessage("§8§m------------------§8[§4§lSimpleGapple§8]§8§m----------------------");
            p.sendMessage("§c/gapple §8- §7Main command for this plugin.");
            p.sendMessage("§c/gapple help §8- §7Displays this page.");
            p.sendMessage("§c/gapple reload §8- §7Reloads the configuration files.");
            p.sendMessage("§c/gapple resetcrapplecooldown <player> §8- §7Resets a player's crapple cooldown.");
            p.sendMessage("§c/gapple resetgodapplecooldown <player> §8- §7Resets a player's god apple cooldown.");
            p.sendMessage("§8§m-----------------------------------------------------");
            return true;
        }

        // After a successful reset this block doesn't return, so control passes the later checks,
        // none of which can match the same word, and reaches the final return.
        if(args[0].equalsIgnoreCase("resetcrapplecooldown")){
            if(!(p.hasPermission("gapple.resetcrapplecooldown"))){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("messages.no-perms"));
                return true;
            }
            if(args.length < 2){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("crapple.resetcooldown-command-usage"));
                return true;
            }
            // Bukkit.getPlayer searches only online players by name, so an offline player's entry
            // can't be reset here and the sender gets the invalid-player message.
            Player target = Bukkit.getPlayer(args[1]);

            if(target == null){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("crapple.resetcooldown-invalid-player"));
                return true;
            }
            // A missing key means no cooldown; a key holding 0 still counts as on cooldown until
            // the task's next run removes it.
            if(crappleCooldown.get(target.getUniqueId()) == null){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("crapple.resetcooldown-player-isnt-on-cooldown")
                        .replace("%PLAYER%", target.getName()));
                return true;
            }
            // On its next run the countdown task finds null and cancels without sending the
            // cooldown-over message.
            crappleCooldown.remove(target.getUniqueId());
            plugin.sendColoredMessage(p, plugin.getConfig().getString("crapple.resetcooldown-success-sender")
                    .replace("%PLAYER%", target.getName()));
            // The target's message fills %PLAYER% with the name of the sender who reset it.
            plugin.sendColoredMessage(target, plugin.getConfig().getString("crapple.resetcooldown-success-target")
                    .replace("%PLAYER%", sender.getName()));
        }

        // Mirrors the crapple branch, using the god-apple config keys and godAppleCooldown.
        if(args[0].equalsIgnoreCase("resetgodapplecooldown")){
            if(!(p.hasPermission("gapple.resetgodapplecooldown"))){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("messages.no-perms"));
                return true;
            }
            if(args.length < 2){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("god-apple.resetcooldown-command-usage"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);

            if(target == null){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("god-apple.resetcooldown-invalid-player"));
                return true;
            }
            if(godAppleCooldown.get(target.getUniqueId()) == null){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("god-apple.resetcooldown-player-isnt-on-cooldown")
                        .replace("%PLAYER%", target.getName()));
                return true;
            }
            godAppleCooldown.remove(target.getUniqueId());
            plugin.sendColoredMessage(p, plugin.getConfig().getString("god-apple.resetcooldown-success-sender")
                    .replace("%PLAYER%", target.getName()));
            // As in the crapple branch, %PLAYER% in the target's message is the sender's name.
            plugin.sendColoredMessage(target, plugin.getConfig().getString("god-apple.resetcooldown-success-target")
                    .replace("%PLAYER%", sender.getName()));
        }

        if(args[0].equalsIgnoreCase("reload")){
            if(!(p.hasPermission("gapple.reload"))){
                plugin.sendColoredMessage(p, plugin.getConfig().getString("messages.no-perms"));
                return true;
            }
            // Rereads config.yml from disk, so the reload message below already comes from the new
            // file.
            plugin.reloadConfig();
            plugin.sendColoredMessage(p, plugin.getConfig().getString("messages.reload"));
            return true;
        }


        // Unknown subcommands are ignored silently; returning true keeps Bukkit from printing the
        // command's usage text.
        return true;
    }
}
