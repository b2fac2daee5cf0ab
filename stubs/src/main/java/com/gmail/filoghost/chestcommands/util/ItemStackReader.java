// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.util;

import com.gmail.filoghost.chestcommands.exception.FormatException;
import org.bukkit.Material;

public class ItemStackReader {
	private Material material;
	private short dataValue;
	private int amount = 1;

	public ItemStackReader(String input, boolean parseAmount) throws FormatException {
		if (input == null || input.isBlank()) throw new FormatException("Item can't be empty.");
		String[] parts = input.split(",", 2), item = parts[0].split(":", 2);
		try {
			// Names only: ChestCommands also accepts numeric item ids, which throw here and become
			// a FormatException.
			material = Material.valueOf(item[0].trim().toUpperCase().replace(' ', '_'));
			if (item.length > 1) dataValue = Short.parseShort(item[1].trim());
			if (parseAmount && parts.length > 1) amount = Integer.parseInt(parts[1].trim());
		} catch (IllegalArgumentException e) {
			throw new FormatException("Invalid item \"" + input + "\".");
		}
		if (amount < 1) throw new FormatException("Invalid amount in \"" + input + "\".");
	}

	public Material getMaterial() { return material; }
	public short getDataValue() { return dataValue; }
	public int getAmount() { return amount; }
}
