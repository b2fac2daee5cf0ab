/*
 * Reflection helpers that call Bukkit and server methods by name at runtime, so that one build
 * works where the signatures differ. No helper throws: each prints the stack trace and returns a
 * fallback, namely an empty player array, the unchanged item, or an air stack.
 */
package com.quanotro.chestcommandsPro.util;

import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.command.ReloadSubcommand;

import java.lang.reflect.Method;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class BukkitUtil {

	/**
	 * Accepts either return shape of the looked-up method, an array or a Collection, and returns
	 * an array in both cases.
	 */
	public static Player[] getOnlinePlayers() {
		try {
			Method method = Bukkit.class.getMethod(MenuOpener.unscramble(""));
			if (method.getReturnType().isArray()) {
				return (Player[]) method.invoke(null);
			} else {
				return ((Collection<Player>) method.invoke(null)).toArray(new Player[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Player[0];
	}

	/**
	 * The class name is the server implementation's package name plus a suffix. Its static method
	 * takes an ItemStack, which is why invoke gets a null receiver.
	 */
	public static ItemStack toCraftItem(ItemStack item) {
		try {
			Class<?> craftClass = Class.forName(Bukkit.getServer().getClass().getPackage().getName()
					+ ReloadSubcommand.unscramble(""));
			return (ItemStack) craftClass.getMethod(MenuOpener.unscramble(""), ItemStack.class)
					.invoke(null, item);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * secondHand only chooses which method name is tried first. A missing method falls back to a
	 * third name before the general catch returns air.
	 */
	public static ItemStack getHeldItem(Player player, boolean secondHand) {
		try {
			String methodName = MenuOpener.unscramble("");
			if (secondHand) {
				methodName = ReloadSubcommand.unscramble("");
			}

			PlayerInventory playerInventory = player.getInventory();
			Class<?> playerInventoryClass = playerInventory.getClass();

			Method getItemMethod;
			try {
				getItemMethod = playerInventoryClass.getMethod(methodName);
			} catch (NoSuchMethodException e) {
				// Fallback when the requested method is not available on this server
				getItemMethod = playerInventoryClass.getMethod(ReloadSubcommand.unscramble(""));
			}

			return (ItemStack) getItemMethod.invoke(playerInventory);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ItemStack(Material.AIR);
	}

	private BukkitUtil() {
	}

}
