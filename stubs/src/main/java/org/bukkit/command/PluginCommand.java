// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.command;

/** A command that a plug-in declares in its plugin.yml; the plug-in itself runs it until another executor is set. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, CommandExecutor owner) {
		super(name);
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
