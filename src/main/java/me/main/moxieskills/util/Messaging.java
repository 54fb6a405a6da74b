/*
 * Builds the fixed chat lines sent to players, each a colour code then plain text, red for
 * refusals and green for success; tests match them as equal strings.
 */
package me.main.moxieskills.util;

import org.bukkit.ChatColor;

public class Messaging {
	
	public static String abilitynotfound(){
		return ChatColor.RED + "That ability was not found.";
	}
	
	public static String incorrectargument(){
		return ChatColor.RED + "Incorrect argument: the price must be a number of 0 or more.";
	}
	
	public static String abilitysigncreated(){
		return ChatColor.GREEN + "Ability sign created.";
	}
	
	public static String permissionserror(){
		return ChatColor.RED + "You do not have permission to do that.";
	}
	
	public static String abilitypurchaseerror(){
		return ChatColor.RED + "You cannot buy this ability: you own it, lack a level or lack the money.";
	}
	
	public static String abilitypurchasesuccess(){
		return ChatColor.GREEN + "Ability purchased.";
	}
}
