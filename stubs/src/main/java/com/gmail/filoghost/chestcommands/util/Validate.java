// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.util;

public class Validate {
	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
