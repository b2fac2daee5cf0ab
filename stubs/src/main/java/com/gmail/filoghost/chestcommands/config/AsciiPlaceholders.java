// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.config;

import java.util.*;

public class AsciiPlaceholders {
	/**
	 * Three fixed pairs here, whereas ChestCommands reads its pairs from a placeholders file.
	 */
	public static String placeholdersToSymbols(String text) { return text == null ? null : text.replace("<3", "\u2764").replace("[*]", "\u2605").replace("[v]", "\u2714"); }

	public static List<String> placeholdersToSymbols(List<String> lines) {
		if (lines == null) return null;
		List<String> result = new ArrayList<>();
		for (String line : lines) result.add(placeholdersToSymbols(line));
		return result;
	}
}
