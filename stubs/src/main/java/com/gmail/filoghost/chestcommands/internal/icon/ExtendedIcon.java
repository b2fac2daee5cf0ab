// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.internal.icon;

import com.gmail.filoghost.chestcommands.api.Icon;
import org.bukkit.entity.Player;

public class ExtendedIcon extends Icon {
	private String permission;
	private String permissionMessage;
	/**
	 * Prices are only stored, and onClick is not overridden, so nothing is charged, unlike
	 * ChestCommands, which checks and takes money and points on click.
	 */
	private double moneyPrice;
	private int playerPointsPrice;

	public void setPermission(String permission) { this.permission = permission; }
	public void setPermissionMessage(String permissionMessage) { this.permissionMessage = permissionMessage; }
	public void setMoneyPrice(double moneyPrice) { this.moneyPrice = moneyPrice; }
	public void setPlayerPointsPrice(int playerPointsPrice) { this.playerPointsPrice = playerPointsPrice; }
	@Override
	public boolean canViewIcon(Player player) { return permission == null || permission.isEmpty() || player.hasPermission(permission); }
}
