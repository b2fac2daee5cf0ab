// Stand-in for the ChestCommands menu plug-in.
package com.gmail.filoghost.chestcommands.exception;

public class FormatException extends Exception {
	public FormatException(String message) { super(message); }
}
