// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.internal;

import com.gmail.filoghost.chestcommands.api.IconMenu;
import org.bukkit.Material;

public class ExtendedIconMenu extends IconMenu {
	private String fileName;
	private Material openItem;

	public ExtendedIconMenu(String title, int rows, String fileName) {
		super(title, rows);
		this.fileName = fileName;
	}

	public String getFileName() { return fileName; }
	public Material getOpenItem() { return openItem; }
	public void setOpenItem(Material openItem) { this.openItem = openItem; }
}
