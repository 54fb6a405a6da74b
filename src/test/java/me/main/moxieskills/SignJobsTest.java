package me.main.moxieskills;

import static me.main.moxieskills.util.Messaging.*;
import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;
import java.nio.file.Files;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.junit.*;
import standin.StandInServer;
import standin.StandInServer.*;

public class SignJobsTest {
	StandInServer server = new StandInServer();
	StandInBlock sign = new StandInBlock(org.bukkit.Material.SIGN_POST, "[mability]", "DoubleDrop", "200");
	StandInPlayer pro = new StandInPlayer("Pro", "moxie.sign.abilityplace", "moxie.ability"), noob = new StandInPlayer("Noob", "moxie.sign.abilityuse");

	@Before
	public void enable() throws Exception {
		// Players.yml goes into a new temp folder that becomes the data folder; Abilities.yml is
		// absent there, so onEnable copies it from the test class path.
		server.enable(Files.write(Files.createTempDirectory(null).resolve("Players.yml"), "Pro: {mining: '10,40'}".getBytes()).getParent().toFile());
		for(StandInPlayer p : new StandInPlayer[]{pro, noob}){
			server.balances.put(p.getName(), 500.0);
			server.callEvent(new PlayerJoinEvent(p));
		}
	}

	SignChangeEvent write(StandInPlayer p, String ability, String price){
		return server.callEvent(new SignChangeEvent(sign, p, new String[]{"[mability]", ability, price}));
	}

	void click(Action a){
		server.callEvent(new PlayerInteractEvent(pro, a, sign));
		server.callEvent(new PlayerInteractEvent(noob, a, sign));
	}

	@Test
	public void place(){
		sign.lines[2] = "no price";
		server.callEvent(new BlockPlaceEvent(sign, pro));
		assertEquals("[MABILITY]250.0", sign.lines[0] + sign.lines[2]);
		assertTrue(pro.messages.contains(abilitysigncreated()));
	}

	@Test
	public void write(){
		SignChangeEvent e = write(pro, "doubledrop", "");
		assertFalse(e.isCancelled());
		assertEquals("[MABILITY]250.0", e.getLine(0) + e.getLine(2));
		assertTrue(write(pro, "flying", "").isCancelled());
		assertTrue(pro.messages.contains(abilitynotfound()));
		assertTrue(write(pro, "doubledrop", "-5").isCancelled());
		assertTrue(pro.messages.contains(incorrectargument()));
		assertTrue(write(noob, "doubledrop", "").isCancelled());
	}

	@Test
	public void buy(){
		click(Action.RIGHT_CLICK_BLOCK);
		click(Action.RIGHT_CLICK_BLOCK);
		// Each player right-clicks twice, yet Pro pays 200 once (500 - 200 = 300), and Noob, with
		// no mining level, pays nothing.
		assertEquals("300.0 500.0", server.getBalance("Pro") + " " + server.getBalance("Noob"));
	}

	@Test
	public void info(){
		sign.lines[0] = "Hello";
		click(Action.LEFT_CLICK_BLOCK);
		assertTrue(pro.messages.isEmpty());
		sign.lines[0] = "[mability]";
		click(Action.LEFT_CLICK_BLOCK);
		assertTrue(pro.messages.toString().contains("Mined"));
		assertTrue(pro.messages.contains(GREEN + "  - mining: Level 10"));
		assertTrue(noob.messages.contains(RED + "  - mining: Level 10"));
	}
}
