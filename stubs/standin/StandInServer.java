// Stand-in for the host: a Minecraft server with an economy plug-in, just enough to start the plug-in and hand it events.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, Economy {
	public final Map<String, Double> balances = new HashMap<String, Double>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	static Map<String, Object> description(){
		return new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
	}

	public void enable(File dataFolder) throws Exception {
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description().get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, dataFolder);
		plugin.onEnable();
	}

	public PluginManager getPluginManager(){
		return this;
	}

	public ServicesManager getServicesManager(){
		return this;
	}

	/**
	 * Any service this object implements is itself and any other is null, unlike Bukkit, which
	 * returns the registered provider.
	 */
	public <T> T load(Class<T> service){
		return service.isInstance(this) ? service.cast(this) : null;
	}

	public double getBalance(String playerName){
		Double b = balances.get(playerName);
		return b == null ? 0 : b;
	}

	/**
	 * Each withdrawal is applied even past zero, and the empty response lacks the amount, balance,
	 * type and error message of Vault's.
	 */
	public EconomyResponse withdrawPlayer(String playerName, double amount){
		balances.put(playerName, getBalance(playerName) - amount);
		return new EconomyResponse();
	}

	public void registerEvents(Listener listener, Plugin plugin){
		// Inherited handlers are not found here, unlike in Bukkit.
		for(Method m : listener.getClass().getDeclaredMethods()){
			if(m.isAnnotationPresent(EventHandler.class)){
				m.setAccessible(true);
				handlers.add(new Object[]{listener, m});
			}
		}
	}

	/**
	 * Returns the event where Bukkit returns void, and a handler's exception escapes here instead
	 * of being logged.
	 */
	public <T extends Event> T callEvent(T event){
		for(Object[] h : handlers){
			Method m = (Method) h[1];
			if(m.getParameterTypes()[0].isInstance(event)){
				try{
					m.invoke(h[0], event);
				}catch(ReflectiveOperationException e){
					throw new RuntimeException(e);
				}
			}
		}
		return event;
	}

	public static class StandInPlayer implements Player {
		private final String name;
		private final Set<String> permissions;
		public final List<String> messages = new ArrayList<String>();

		public StandInPlayer(String name, String... permissions){
			this.name = name;
			this.permissions = new HashSet<String>(Arrays.asList(permissions));
		}

		public String getName(){
			return name;
		}

		public boolean hasPermission(String name){
			return permissions.contains(name);
		}

		public void sendMessage(String message){
			messages.add(message);
			System.out.println("[to " + name + "] " + message);
		}
	}

	public static class StandInBlock implements Block {
		private final Material type;
		public String[] lines = {"", "", "", ""};

		public StandInBlock(Material type, String... lines){
			this.type = type;
			System.arraycopy(lines, 0, this.lines, 0, Math.min(4, lines.length));
		}

		public Material getType(){
			return type;
		}

		public BlockState getState(){
			final String[] copy = lines.clone();
			return new Sign(){
				public String getLine(int index){
					return copy[index];
				}

				public void setLine(int index, String line){
					copy[index] = line;
				}

				public boolean update(){
					lines = copy.clone();
					return true;
				}
			};
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.enable(new File("target/server/plugins", (String) description().get("name")));
		StandInPlayer steve = new StandInPlayer("Steve", "moxie.sign.abilityplace", "moxie.sign.abilityuse");
		server.balances.put("Steve", 1000.0);
		server.callEvent(new PlayerJoinEvent(steve));
		StandInBlock sign = new StandInBlock(Material.SIGN_POST);
		SignChangeEvent change = server.callEvent(new SignChangeEvent(sign, steve, new StandInBlock(null, args).lines));
		if(!change.isCancelled()){
			sign.lines = change.getLines();
		}
		server.callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, sign));
		server.callEvent(new PlayerInteractEvent(steve, Action.LEFT_CLICK_BLOCK, sign));
		System.out.println("Balance of Steve: " + server.getBalance("Steve"));
	}
}
