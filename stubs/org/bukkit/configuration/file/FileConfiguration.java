// Stand-in for the Bukkit API: reads the nested maps that SnakeYAML parses, by dotted paths.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration implements ConfigurationSection {
	Map<?, ?> map = new HashMap<Object, Object>();

	private Object get(String path){
		Object o = map;
		for(String k : path.split("\\.")){
			// Non-string keys are never matched here; Bukkit stores every key as a string.
			o = o instanceof Map ? ((Map<?, ?>) o).get(k) : null;
		}
		return o;
	}

	public String getString(String path){
		Object o = get(path);
		return o == null ? null : o.toString();
	}

	public int getInt(String path){
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	public double getDouble(String path){
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	public List<String> getStringList(String path){
		List<String> l = new ArrayList<String>();
		Object o = get(path);
		if(o instanceof List){
			for(Object x : (List<?>) o){
				l.add(String.valueOf(x));
			}
		}
		return l;
	}

	public ConfigurationSection getConfigurationSection(String path){
		Object o = get(path);
		if(!(o instanceof Map)){
			return null;
		}
		YamlConfiguration c = new YamlConfiguration();
		c.map = (Map<?, ?>) o;
		return c;
	}

	/**
	 * Deep is ignored here; Bukkit then also lists nested paths.
	 */
	public Set<String> getKeys(boolean deep){
		Set<String> s = new LinkedHashSet<String>();
		for(Object k : map.keySet()){
			s.add(String.valueOf(k));
		}
		return s;
	}
}
