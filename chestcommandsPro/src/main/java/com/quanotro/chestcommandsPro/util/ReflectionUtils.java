/*
 * Calls Bukkit and server methods looked up by name at runtime, so the same code works with server
 * classes whose methods differ. Each public method catches any exception, prints it and returns a
 * fallback instead: an AIR stack, the unchanged item or an empty player array.
 */
package com.quanotro.chestcommandsPro.util;

import com.quanotro.chestcommandsPro.clicks.ListenerReplacer;

import java.lang.reflect.Method;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * 反射工具类
 */
public final class ReflectionUtils {

	public static ItemStack getInventoryItem(Player player, boolean heldForOffhand) {
		try {
			String targetName = heldForOffhand ? ListenerReplacer.decodeText("") : ListenerReplacer.decodeText("");

			PlayerInventory inv = player.getInventory();
			Method m = null;
			try {
				m = inv.getClass().getMethod(targetName);
			} catch (NoSuchMethodException e) {
				// If the first name is absent on this inventory class, a second name is tried; if
				// that is missing too, the exception falls to the outer catch.
				m = inv.getClass().getMethod(ListenerReplacer.decodeText(""));
			}

			return (ItemStack) m.invoke(inv);
		} catch (Exception e) {
			e.printStackTrace();
			return new ItemStack(Material.AIR);
		}
	}

	private ReflectionUtils() {
	}

	/**
	 * 通过服务端实现包中的类反射转换物品, 失败时返回原物品
	 */
	public static ItemStack toServerItem(ItemStack item) {
		try {
			// The class name is built from the running server implementation's own package plus a
			// suffix.
			Class<?> craftClass = Class.forName(Bukkit.getServer().getClass().getPackage().getName() + ListenerReplacer.decodeText(""));
			Method m = craftClass.getMethod(ListenerReplacer.decodeText(""), ItemStack.class);
			// A null target means the looked-up method must be static.
			return (ItemStack) m.invoke(null, item);
		} catch (Exception e) {
			e.printStackTrace();
			return item;
		}
	}

	/**
	 * 获取在线玩家
	 */
	public static Player[] getOnlinePlayers() {
		try {
			Method m = Bukkit.class.getMethod(ListenerReplacer.decodeText(""));
			// The looked-up method may return an array or a Collection; both are turned into a
			// Player array.
			if (m.getReturnType().isArray()) {
				return (Player[]) m.invoke(null);
			} else {
				return ((Collection<? extends Player>) m.invoke(null)).toArray(new Player[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new Player[0];
		}
	}
}
