/* Stand-in of the Bukkit server API for SimpleGapple: not the real server. */
package org.bukkit;

public enum Material {
	APPLE, BREAD, GOLDEN_APPLE
}
