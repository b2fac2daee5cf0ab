/*
 * Static helpers that move item NBT between items and text using ProtocolLib's NBT wrappers.
 * applyNbtText parses text into a compound and sets it as the item's tag, getNbtText serializes
 * the tag back, and isUsableText decides whether a string should be applied. A plain Bukkit
 * ItemStack is first converted through ReflectionUtils.toServerItem before its tag is set.
 */
package com.quanotro.chestcommandsPro.util;

import com.quanotro.chestcommandsPro.Settings;
import com.quanotro.chestcommandsPro.command.MenuOpener;
import com.quanotro.chestcommandsPro.clicks.ListenerReplacer;
import com.comphenix.protocol.wrappers.nbt.NbtCompound;
import com.comphenix.protocol.wrappers.nbt.NbtFactory;
import com.comphenix.protocol.wrappers.nbt.NbtWrapper;
import com.comphenix.protocol.wrappers.nbt.io.NbtTextSerializer;

import org.bukkit.inventory.ItemStack;

/**
 * NBT物品工具类
 */
public final class NbtItemUtils {
	private NbtItemUtils() {
	}

	/**
	 * 普通ItemStack转换为服务端实现的物品, 其他物品原样返回
	 */
	public static ItemStack unwrapCraftItem(ItemStack item) {
		// The exact-class check means subclasses are returned unchanged.
		if (item.getClass() == ItemStack.class) {
			return ReflectionUtils.toServerItem(item);
		} else {
			return item;
		}
	}

	/**
	 * 应用NBT文本
	 */
	public static ItemStack applyNbtText(ItemStack item, String text) {
		try {
			NbtWrapper<?> parsed = NbtTextSerializer.DEFAULT.deserialize(text);
			NbtCompound compound = NbtFactory.asCompound(parsed);
			// Callers must use the returned item, since it may be a different object from the
			// argument.
			item = unwrapCraftItem(item);
			NbtFactory.setItemTag(item, compound);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return item;
	}

	public static String getNbtText(ItemStack item) {
		if (Settings.nbtEnabled) {
			NbtWrapper<?> wrapper = NbtFactory.fromItemTag(item);
			return NbtTextSerializer.DEFAULT.serialize(wrapper);
		} else {
			return MenuOpener.unscramble("");
		}
	}

	/**
	 * 测试文本是否有效
	 */
	public static boolean isUsableText(String text) {
		// Rejects text when NBT is disabled, when it is null or empty, or when it matches one
		// value, ignoring case.
		if (!Settings.nbtEnabled || text == null || text.isEmpty() || ListenerReplacer.decodeText("").equalsIgnoreCase(text)) {
			return false;
		}
		return true;
	}

}
