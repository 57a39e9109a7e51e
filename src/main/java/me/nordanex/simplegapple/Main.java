/*
 * Registers the gapple command and the item-consume listener, and keeps two cooldown tables, keyed
 * by player UUID and holding whole seconds left, for crapples and god apples. onEnable stores this
 * instance in a static field and writes config.yml if it is absent before registering. The
 * add...Cooldown methods start a repeating task that counts an entry down and removes it. They
 * never create the entry, so the caller must put the starting value into the matching public
 * static map.
 */
package me.NordaNex.SimpleGapple;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.SimpleGapple.Commands.Gapple;
import me.NordaNex.SimpleGapple.Events.PlayerItemConsume;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {

    /**
     * Static so that the anonymous countdown tasks and sendColoredMessage can reach the instance;
     * it is null after onDisable.
     */
    private static Plugin plugin;
    /**
     * Seconds left per player UUID; a missing key means no cooldown, while 0 means one last run is
     * pending.
     */
    public static HashMap<UUID, Integer> crappleCooldown = new HashMap();
    public static HashMap<UUID, Integer> godAppleCooldown = new HashMap();

    public void onEnable(){
        // Set first, because the version line below and every scheduled task read this field.
        plugin = this;

        FileConfiguration config = getConfig();
        config.options().copyDefaults(true);
        // Writes the bundled config.yml only when none exists on disk; the check below repeats the
        // same guard.
        saveDefaultConfig();

        File file = new File(getDataFolder(), "config.yml");
        if(!file.exists()){
            this.saveResource("config.yml", false);
        }

        consoleMessage("-------------------------------");
        consoleMessage("§4§lSimpleGapple");
        consoleMessage("    §7Author: PlumWren");
        consoleMessage("    §7Version: " + plugin.getDescription().getVersion());
        consoleMessage("    §7Description: Simple Golden apple cooldown plugin.");
        consoleMessage("-------------------------------");

        registerCommands();
        registerEvents();

    }

    public void onDisable(){
        plugin = null;
    }

    public void consoleMessage(String msg){
        this.getServer().getConsoleSender().sendMessage(msg);
    }

    public void sendColoredMessage(Player p, String msg){
        // The configured prefix goes before the message, and '&' colour codes in both are turned
        // into section-sign codes.
        String prefix = plugin.getConfig().getString("messages.prefix");
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + msg));
    }

    public void addPlayerToCrappleCooldown(UUID uuid){
        // Counts the remaining cooldown down by one every second
        new BukkitRunnable(){
            @Override
            public void run() {
                // Null means the entry was removed, for example by the reset command, so the task
                // stops without a message; this also happens if no value was put before the first
                // run, 20 ticks after scheduling.
                if(crappleCooldown.get(uuid) == null){
                    cancel();
                    return;
                }
                // Example: starting at 2, runs one and two lower it to 1 and 0, and run three
                // removes it, so the wait is about three seconds.
                if(crappleCooldown.get(uuid) == 0){
                    if(Bukkit.getPlayer(uuid) == null){
                        crappleCooldown.remove(uuid);
                        cancel();
                    }else{
                        crappleCooldown.remove(uuid);
                        sendColoredMessage(Bukkit.getPlayer(uuid), plugin.getConfig().getString("crapple.player-cooldown-over"));
                        cancel();
                    }
                }else{
                    crappleCooldown.put(uuid, crappleCooldown.get(uuid)-1);
                }
            }
        }.runTaskTimer(plugin, 20, 20);
    }

    /**
     * Same countdown as addPlayerToCrappleCooldown, but over godAppleCooldown with the god-apple
     * message.
     */
    public void addPlayerToGodAppleCooldown(UUID uuid){
        // Counts the remaining cooldown down by one every second
        new BukkitRunnable(){
            @Override
            public void run() {
                if(godAppleCooldown.get(uuid) == null){
                    cancel();
                    return;
                }
                if(godAppleCooldown.get(uuid) == 0){
                    if(Bukkit.getPlayer(uuid) == null){
                        godAppleCooldown.remove(uuid);
                        cancel();
                    }else{
                        godAppleCooldown.remove(uuid);
                        sendColoredMessage(Bukkit.getPlayer(uuid), plugin.getConfig().getString("god-apple.player-cooldown-over"));
                        cancel();
                    }
                }else{
                    godAppleCooldown.put(uuid, godAppleCooldown.get(uuid)-1);
                }
            }
        }.runTaskTimer(plugin, 20, 20);
    }

    private void registerCommands(){
        // getCommand only finds gapple if the plugin description declares it.
        this.getCommand("gapple").setExecutor(new Gapple(this));
    }

    private void registerEvents(){
        this.getServer().getPluginManager().registerEvents(new PlayerItemConsume(this), this);
    }
}
