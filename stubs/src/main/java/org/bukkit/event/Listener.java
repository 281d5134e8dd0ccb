// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.event;

public interface Listener {
}
