/*
 * Offers the five /bwffa sub-commands, in list order, for the first argument only, keeping those
 * that start with the typed text; any other argument count gets an empty list.
 */
package me.Veltevik.BWFFABungee;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /bwffa with the sub-commands that begin with what was typed.
 */
public class TabCompleter1 implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (String sub : Arrays.asList("reload", "setgamerule", "spawn", "setspawn", "help")) {
                // Lower-casing only the typed text works because every candidate is lower case, so
                // "sE" becomes "se" and matches setgamerule and setspawn.
                if (sub.startsWith(args[0].toLowerCase())) {
                    completions.add(sub);
                }
            }
        }
        return completions;
    }
}
