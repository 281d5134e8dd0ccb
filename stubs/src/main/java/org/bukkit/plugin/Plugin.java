// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {

	Logger getLogger();
}
