// Stand-in for the Bukkit API: hands parsing to SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration c = new YamlConfiguration();
		try(Reader r = new FileReader(file)){
			Object o = new Yaml().load(r);
			if(o instanceof Map){
				c.map = (Map<?, ?>) o;
			}
		}catch(IOException e){
			// a missing file reads as empty
		}
		return c;
	}
}
