// Stand-in for the Bukkit API: the members the plug-in calls.
package org.bukkit.event;

public enum EventPriority {
	HIGHEST
}
