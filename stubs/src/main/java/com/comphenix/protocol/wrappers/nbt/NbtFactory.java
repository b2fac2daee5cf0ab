// Stand-in for ProtocolLib's NBT wrappers.
package com.comphenix.protocol.wrappers.nbt;

import java.util.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NbtFactory {
	public static NbtWrapper<?> fromItemTag(ItemStack item) {
		// Only the display name and lore are copied into a plain map in this stub, whereas
		// ProtocolLib wraps the item's whole NBT tag.
		Map<String, Object> tag = new LinkedHashMap<>(), display = new LinkedHashMap<>();
		ItemMeta meta = item.getItemMeta();
		if (meta != null && meta.hasDisplayName()) display.put("Name", meta.getDisplayName());
		if (meta != null && meta.hasLore()) display.put("Lore", meta.getLore());
		if (!display.isEmpty()) tag.put("display", display);
		return new NbtCompound(tag);
	}

	public static NbtCompound asCompound(NbtWrapper<?> wrapper) {
		if (wrapper instanceof NbtCompound compound) return compound;
		throw new IllegalArgumentException("Not a compound: " + wrapper);
	}

	public static void setItemTag(ItemStack item, NbtCompound compound) {
		ItemMeta meta = item.getItemMeta();
		if (meta == null || !(compound.getValue().get("display") instanceof Map<?, ?> display)) return;
		if (display.get("Name") != null) meta.setDisplayName(display.get("Name").toString());
		if (display.get("Lore") instanceof List<?> lore) {
			List<String> lines = new ArrayList<>();
			for (Object line : lore) lines.add(String.valueOf(line));
			meta.setLore(lines);
		}
		item.setItemMeta(meta);
	}
}
