/*
 * Fills public static maps with the ability catalogue and per-player data, and every onEnable call
 * starts them empty. Abilities.yml is copied out of the jar only when the data folder lacks it.
 * Each top-level key of it becomes a price plus a skill-to-level requirement map. onJoin then
 * reads from Players.yml only the skills that those requirements name.
 */
package me.main.moxieskills;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.main.moxieskills.events.SignSetup;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: reads the ability catalogue from Abilities.yml, finds the economy and
 * registers the sign listener.
 */
public class MoxieSkills extends JavaPlugin implements Listener {
	public static HashMap<String, Double> PurchasableAbilities;
	public static HashMap<String, HashMap<String, Integer>> AbilitiesRequirements;
	public static List<String> AbilitiesEnabled;
	public static HashMap<String, List<String>> PlayerAbilities;
	/**
	 * Player name to skill to level, kept as the raw Players.yml text and never parsed in this
	 * class.
	 */
	public static HashMap<String, HashMap<String, String>> PlayerSkillLevels;
	/**
	 * Null when no Economy provider is registered with the services manager.
	 */
	public static Economy economy;
	public static File datafolder;
	
	@Override
	public void onEnable(){
		datafolder = getDataFolder();
		PurchasableAbilities = new HashMap<String, Double>();
		AbilitiesRequirements = new HashMap<String, HashMap<String, Integer>>();
		AbilitiesEnabled = new ArrayList<String>();
		PlayerAbilities = new HashMap<String, List<String>>();
		PlayerSkillLevels = new HashMap<String, HashMap<String, String>>();
		saveResource("Abilities.yml", false);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File(datafolder, "Abilities.yml"));
		for(String ability : cfg.getKeys(false)){
			AbilitiesEnabled.add(ability);
			PurchasableAbilities.put(ability, cfg.getDouble(ability + ".price"));
			HashMap<String, Integer> requirements = new HashMap<String, Integer>();
			for(String requirement : cfg.getStringList(ability + ".requirements")){
				// "mining,10" gives mining mapped to 10, and a repeated skill keeps the last level
				// given. "mining, 10" or a line with no comma throws out of onEnable.
				String[] parts = requirement.split(","); //skill,level
				requirements.put(parts[0], Integer.parseInt(parts[1]));
			}
			AbilitiesRequirements.put(ability, requirements);
		}
		economy = getServer().getServicesManager().load(Economy.class);
		getServer().getPluginManager().registerEvents(new SignSetup(), this);
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	// On a first join since enable: no abilities owned, and each required skill's level from
	// Players.yml, "0" where it has none.
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		String name = e.getPlayer().getName();
		// Later joins return here, so Players.yml is read once per player per enable, and edits to
		// it after that are not seen until the next enable.
		if(PlayerAbilities.containsKey(name)){
			return;
		}
		PlayerAbilities.put(name, new ArrayList<String>());
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File(datafolder, "Players.yml"));
		HashMap<String, String> levels = new HashMap<String, String>();
		// A skill required by several abilities is put once per requirement, always with the same
		// value.
		for(HashMap<String, Integer> req : AbilitiesRequirements.values()){
			for(String skill : req.keySet()){
				String level = cfg.getString(name + "." + skill);
				levels.put(skill, level == null ? "0" : level);
			}
		}
		PlayerSkillLevels.put(name, levels);
	}
}
