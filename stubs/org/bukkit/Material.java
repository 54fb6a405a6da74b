// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	/**
	 * Only three materials here; Bukkit's enum lists every block and item.
	 */
	SIGN_POST(63), SIGN(323), STICK(280);
	private final int id;

	Material(int id){
		this.id = id;
	}

	public static Material getMaterial(int id){
		for(Material m : values()){
			if(m.id == id){
				return m;
			}
		}
		return null;
	}
}
