// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.api;

import java.util.List;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Icon {
	private Material material;
	private short dataValue;
	private int amount = 1;
	private String name;
	private List<String> lore;
	private ClickHandler clickHandler;
	protected boolean closeOnClick = true;

	public void setMaterial(Material material) { this.material = material; }
	public Material getMaterial() { return material; }
	public void setDataValue(short dataValue) { this.dataValue = dataValue; }
	public void setAmount(int amount) { this.amount = amount; }
	public void setName(String name) { this.name = name; }
	public String getName() { return name; }
	public void setLore(List<String> lore) { this.lore = lore; }
	public List<String> getLore() { return lore; }
	public void setCloseOnClick(boolean closeOnClick) { this.closeOnClick = closeOnClick; }
	public boolean isCloseOnClick() { return closeOnClick; }
	public void setClickHandler(ClickHandler clickHandler) { this.clickHandler = clickHandler; }
	public ClickHandler getClickHandler() { return clickHandler; }
	public boolean canViewIcon(Player player) { return true; }
	public boolean onClick(Player player) { return clickHandler == null ? closeOnClick : clickHandler.onClick(player); }

	/**
	 * Only material, amount, data value, name and lore reach the item in this stub; ChestCommands
	 * also applies enchantments, colour and player placeholders.
	 */
	public ItemStack createItemstack(Player player) {
		if (material == null) return null;
		ItemStack item = new ItemStack(material, amount, dataValue);
		ItemMeta meta = item.getItemMeta();
		if (meta == null) return item;
		if (name != null) meta.setDisplayName(name);
		if (lore != null) meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}
}
