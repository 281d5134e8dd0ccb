// Stands in for the Bukkit server API, which no registry here serves: only what the plug-ins call.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final Set<String> permissions;
	private double health = 10;
	private int foodLevel = 10;

	public Player(String name, String... permissions) {
		super(name);
		this.permissions = new HashSet<String>(Arrays.asList(permissions));
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	@Override
	protected String tag() {
		return "[" + getName() + "] ";
	}
}
