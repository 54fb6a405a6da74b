// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only five colours here; Bukkit's enum has many more.
	 */
	DARK_GREEN('2'), GOLD('6'), GREEN('a'), RED('c'), UNDERLINE('n');
	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00A7" + code;
	}
}
