/*
 * Runs a sign-based shop for abilities: a sign whose first line reads "[mability]" names an
 * ability on line two and a price on line three. Placement and text-entry handlers check the
 * placer's permission, check the ability against MoxieSkills.PurchasableAbilities and fill or
 * validate the price. Clicks on such signs read the shared static maps on MoxieSkills. A
 * right-click buys the ability: it checks ownership, skill requirements and balance, then
 * withdraws money and adds the ability to the player's list. A left-click prints details loaded
 * from Abilities.yml.
 */
package me.main.moxieskills.events;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.main.moxieskills.MoxieSkills;
import me.main.moxieskills.util.Messaging;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignSetup implements Listener {
	
	
	@EventHandler
	public void onSignPlace(BlockPlaceEvent e){
		if(e.getBlock().getType() == Material.SIGN || e.getBlock().getType() == Material.SIGN_POST){
			Sign s = (Sign) e.getBlock().getState(); //cast as sign to read lines
			if(s.getLine(0).equalsIgnoreCase("[mability]")){//lets check if it's an ability store
				
				if(!e.getPlayer().hasPermission("moxie.sign.abilityplace")){
					return;
				}
				
				//check if ability exists
				Boolean check = false;
				Double price = 0.0;
				// The name match ignores case and stops at the first match, so the price comes
				// from that catalog entry.
				for(Map.Entry<String, Double> t : MoxieSkills.PurchasableAbilities.entrySet()){
					if(t.getKey().equalsIgnoreCase(s.getLine(1))){
						price = t.getValue();
						check = true;
						break;
					}
				}
				if(!check){
					e.getPlayer().sendMessage(Messaging.abilitynotfound());
					return;
				}
				
				// A third line containing a space is overwritten with the catalog price, e.g. "ten
				// coins" with a catalog price of 250.0 becomes "250.0".
				if(s.getLine(2) == null || s.getLine(2).contains(" ")){
					//set line 3 to price
					s.setLine(2, price + "");
				}
				try{
					Double.parseDouble(s.getLine(2));
				}catch(Exception exc){
					e.getPlayer().sendMessage(Messaging.incorrectargument());
					return;
				}
				s.setLine(0, s.getLine(0).toUpperCase());
				// setLine only changes this state snapshot; update() writes it back to the block
				// in the world.
				s.update();
				e.getPlayer().sendMessage(Messaging.abilitysigncreated());
			}
		}
	}
	
	@EventHandler
	private void onSignChange(SignChangeEvent e){
		if(!"[mability]".equalsIgnoreCase(e.getLine(0))){
			return;
		}
		if(!e.getPlayer().hasPermission("moxie.sign.abilityplace")){
			e.setCancelled(true);
			return;
		}
		// Null means "not found", unlike the placement handler's 0.0 plus flag.
		Double price = null;
		for(Map.Entry<String, Double> t : MoxieSkills.PurchasableAbilities.entrySet()){
			if(t.getKey().equalsIgnoreCase(e.getLine(1))){
				price = t.getValue();
				break;
			}
		}
		if(price == null){
			e.getPlayer().sendMessage(Messaging.abilitynotfound());
			e.setCancelled(true);
			return;
		}
		// An empty, missing or spaced third line gets the catalog price, e.g. "" with a catalog
		// price of 75.0 becomes "75.0".
		if(e.getLine(2) == null || e.getLine(2).isEmpty() || e.getLine(2).contains(" ")){
			e.setLine(2, price + "");
		}
		try{
			double value = Double.parseDouble(e.getLine(2));
			// "NaN" parses without error, so it and negative values are thrown here to reuse the
			// same rejection path.
			if(Double.isNaN(value) || value < 0){
				throw new NumberFormatException();
			}
		}catch(Exception exc){
			e.getPlayer().sendMessage(Messaging.incorrectargument());
			e.setCancelled(true);
			return;
		}
		// Lines set on the event become the sign text, so no update() call is needed here.
		e.setLine(0, e.getLine(0).toUpperCase());
		e.getPlayer().sendMessage(Messaging.abilitysigncreated());
	}
	
	@EventHandler
	public void rightClickSign(PlayerInteractEvent e){
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){//BUY


			if (e.getClickedBlock().getType() != Material.SIGN && e.getClickedBlock().getType() != Material.SIGN_POST){
				return;
			}
			Sign s = (Sign) e.getClickedBlock().getState(); //cast as sign to read lines
			
			if(!"[mability]".equalsIgnoreCase(s.getLine(0))){
				return;
			}
			
			String ability = s.getLine(1);
			Player p = e.getPlayer();
			
			if(!p.hasPermission("moxie.ability") && !p.hasPermission("moxie.sign.abilityuse")){
				p.sendMessage(Messaging.permissionserror());
				return;
			}
			
			for(Map.Entry<String, Double> t : MoxieSkills.PurchasableAbilities.entrySet()){
				if(t.getKey().equalsIgnoreCase(s.getLine(1))){
					// Swaps the sign text for the catalog key's exact case, so later map lookups
					// use the stored spelling; with no match the raw sign text is kept.
					ability = t.getKey(); //make sure its case is correct
					break;
				}
			}
			
			// A player who already owns the ability gets an error before any requirement or money
			// check.
			if(MoxieSkills.PlayerAbilities.get(p.getName()).contains(ability)){
				p.sendMessage(Messaging.abilitypurchaseerror());
				return;
			}
			
			//check if we meet the requirements
			HashMap<String, Integer> requirements = MoxieSkills.AbilitiesRequirements.get(ability);
			Boolean unmet = false;
			
			for(Map.Entry<String, Integer> req : requirements.entrySet()){
				// Skill levels are stored as comma-separated strings with the level first, e.g.
				// "12,340" gives 12; every requirement is checked and any one below its minimum
				// marks the purchase unmet.
				if(Integer.parseInt(MoxieSkills.PlayerSkillLevels.get(p.getName()).get(req.getKey()).split(",")[0]) < req.getValue()) {
					unmet = true;
				}
			}
			
			if(unmet){//we dont meet requirements
				p.sendMessage(Messaging.abilitypurchaseerror());
				return;
			}
			
			double price;
			try{
				// The charge comes from the sign's third line, not the catalog, so the sign text
				// sets the price.
				price = Double.parseDouble(s.getLine(2));
			}catch(NumberFormatException exc){
				p.sendMessage(Messaging.abilitypurchaseerror());
				return;
			}
			if(Double.isNaN(price) || price < 0){
				p.sendMessage(Messaging.abilitypurchaseerror());
				return;
			}
			
			//check our balance
			Double pbal = MoxieSkills.economy.getBalance(p.getName());
			// The balance is checked before withdrawing, e.g. a balance of 40.0 against a price of
			// 50.0 stops here with nothing charged.
			if(pbal < price){
				p.sendMessage(Messaging.abilitypurchaseerror());
				return;
			}
			
			//withdraw money
			MoxieSkills.economy.withdrawPlayer(p.getName(), price);
			
			
			// give ability
			MoxieSkills.PlayerAbilities.get(p.getName()).add(ability);
			
			
			p.sendMessage(Messaging.abilitypurchasesuccess());
			
			
		}else if (e.getAction() == Action.LEFT_CLICK_BLOCK){
			
			if (e.getClickedBlock().getType() != Material.SIGN && e.getClickedBlock().getType() != Material.SIGN_POST){
				 return;
			}
			Sign s = (Sign) e.getClickedBlock().getState(); //cast as sign to read lines
			
			if(!"[mability]".equalsIgnoreCase(s.getLine(0))){
				return;
			}
			
			String ability = s.getLine(1);
			for(Map.Entry<String, Double> t : MoxieSkills.PurchasableAbilities.entrySet()){
				if(t.getKey().equalsIgnoreCase(s.getLine(1))){
					ability = t.getKey();
					break;
				}
			}
			
			Player p = e.getPlayer();
			
			if(!p.hasPermission("moxie.ability") && !p.hasPermission("moxie.sign.abilityuse")){
				p.sendMessage(Messaging.permissionserror());
				return;
			}
			
			// Only abilities listed as enabled get an info display.
			if(!MoxieSkills.AbilitiesEnabled.contains(ability)){
				p.sendMessage(Messaging.abilitynotfound());
				return;
			}
			
			//lets load abilities config
			File file = new File(MoxieSkills.datafolder, "Abilities.yml");
			// Abilities.yml is read from disk on every left-click, so edits to the file show up
			// without a reload.
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			//display info for abilities
			p.sendMessage(ChatColor.DARK_GREEN + "" + ChatColor.UNDERLINE + ability + ":");
			p.sendMessage("");
			
			// The cost shown is the sign's raw third line.
			p.sendMessage(ChatColor.DARK_GREEN + "Cost to Buy: " + ChatColor.GOLD + s.getLine(2));
			
			try{
				String description = cfg.getString(ability + ".description");
				p.sendMessage(ChatColor.DARK_GREEN + "Description: " + ChatColor.GOLD + description);
			}catch(Exception ex){
				//fail silently if description doesnt exist
			}
			//start checking if values exist
			try{
				// getDouble returns 0.0 for a missing key, so this line prints even when no
				// increment is configured.
				Double increment = cfg.getDouble(ability + ".increment");
				p.sendMessage(ChatColor.DARK_GREEN + "Chance Increase per Level: " + ChatColor.GOLD + increment);
			}catch(Exception ex){
			}
			

			try{
				// A missing list comes back empty, so no cast-cost lines print.
				List<String> costtocast = cfg.getStringList(ability + ".costtocast");
				for(int i = 0; i < costtocast.size(); i++){
					p.sendMessage(ChatColor.GOLD + "  - " + costtocast.get(i));
				}
			}catch(Exception ex){
			}

			try{
				Integer duration = cfg.getInt(ability + ".duration");
				// getInt yields 0 for a missing key, so the zero test hides durations that are not
				// configured.
				if(duration != null && duration != 0){
					p.sendMessage(ChatColor.DARK_GREEN + "Duration: " + ChatColor.GOLD + duration + " Seconds");
				}
			}catch(Exception ex){
			}
			
			try{
				String cooldown = cfg.getString(ability + ".cooldown"); 
				// The cooldown is read as text, so only the exact string "0" is hidden.
				if(cooldown != null && !cooldown.equals("0")){
					p.sendMessage(ChatColor.DARK_GREEN + "Cooldown: " + ChatColor.GOLD + cooldown + " Seconds");
				}
			}catch(Exception ex){
			}

			//start checking if values exist
			try{
				Integer wand = cfg.getInt(ability + ".wand");
				if(wand != null && wand != 0){
					// The wand is configured as a numeric material id and displayed by its
					// Material name.
					p.sendMessage(ChatColor.DARK_GREEN + "Wand: " + ChatColor.GOLD + Material.getMaterial(wand).name());
				}
			}catch(Exception ex){
			}
			
			if(ability.equalsIgnoreCase("doubledrop")){
				p.sendMessage(ChatColor.DARK_GREEN + "Rewards:");
				
				// Only the doubledrop ability lists its configured values section, one "key:value"
				// line per top-level key.
				ConfigurationSection values = cfg.getConfigurationSection("doubledrop.values");
				if(values != null){
					for (String k : values.getKeys(false)) {
						String value = cfg.getString("doubledrop.values." + k);
						p.sendMessage(ChatColor.GOLD + "  - " + k + ":" + value);
					}
				}
			}
			
			//Now lets check requirements
			List<String> requirements = cfg.getStringList(ability + ".requirements");
			p.sendMessage(ChatColor.DARK_GREEN + "Requirements: "); //dark green
			
			Iterator<String> itr = requirements.iterator();
			while(itr.hasNext()){
				String requirement = itr.next();
				// Each requirement is "skill,level", e.g. "Mining,15"; a player level string
				// "20,..." gives 20 >= 15, so the line prints green.
				String[] parts = requirement.split(","); //split comma
				String[] level = MoxieSkills.PlayerSkillLevels.get(p.getName()).get(parts[0]).split(","); //get users skill level
				if(Double.parseDouble(level[0]) >= Double.parseDouble(parts[1])){ //if level is valid colour green, else red
					p.sendMessage(ChatColor.GREEN + "  - " + parts[0] + ": Level " + parts[1]); //first part of string is skill(parts[0]) second is level(parts[1])
				}else{
					p.sendMessage(ChatColor.RED + "  - " + parts[0] + ": Level " + parts[1]);
				}
			}
			// Cancels the left-click once the info is shown.
			e.setCancelled(true);
		}
	}
}
