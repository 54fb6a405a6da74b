// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;

	public void init(Server server, File dataFolder){
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public void saveResource(String resourcePath, boolean replace){
		File out = new File(dataFolder, resourcePath);
		if(out.exists() && !replace){
			return;
		}
		out.getParentFile().mkdirs();
		// A resource missing from the class path gives a NullPointerException here; Bukkit throws
		// IllegalArgumentException.
		try(InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)){
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}catch(IOException e){
			throw new IllegalArgumentException(e);
		}
	}

	public void onEnable(){
	}
}
