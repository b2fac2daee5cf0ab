/*
 * Converts item NBT to and from text with ProtocolLib's NbtFactory and NbtTextSerializer, gated by
 * Settings.nbtEnabled. MenuStorage.saveMenu stores the output of toNbtText, and applyNbtText
 * parses such text back onto an item.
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

public final class ItemNbtUtil {

	private ItemNbtUtil() {
	}

	/**
	 * False when NBT is disabled, or the text is null, empty, or case-insensitively equal to the
	 * reserved marker.
	 */
	public static boolean isSet(String text) {
		return Settings.nbtEnabled && text != null && !text.isEmpty() && !MenuOpener.unscramble("").equalsIgnoreCase(text);
	}

	public static ItemStack copyIfBukkit(ItemStack item) {
		// Plain Bukkit stacks are converted to the server's own implementation
		if (item.getClass() == ItemStack.class) {
			return BukkitUtil.toCraftItem(item);
		}
		return item;
	}

	public static String toNbtText(ItemStack item) {
		if (Settings.nbtEnabled) {
			NbtWrapper<?> nbt = NbtFactory.fromItemTag(item);
			return NbtTextSerializer.DEFAULT.serialize(nbt);
		}
		return ListenerReplacer.decodeText("");
	}

	/**
	 * setItemTag writes into the stack, so a plain Bukkit stack is converted first. Callers must
	 * use the returned stack, because conversion may replace the argument. On any failure the
	 * stack is returned as far as it got.
	 */
	public static ItemStack applyNbtText(ItemStack source, String nbtText) {
		try {
			NbtCompound compound = NbtFactory.asCompound(NbtTextSerializer.DEFAULT.deserialize(nbtText));
			source = copyIfBukkit(source);
			NbtFactory.setItemTag(source, compound);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return source;
	}

}
