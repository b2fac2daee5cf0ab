/*
 * Sorts player events into LEFT, RIGHT or DROP for item triggers; any other event type gives null.
 */
package com.quanotro.chestcommandsPro.trigger;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public enum ClickType {
	LEFT, RIGHT, DROP;

	public static ClickType fromEvent(Event event) {
		if (event instanceof PlayerDropItemEvent) {
			return DROP;
		}
		if (event instanceof PlayerInteractEvent) {
			switch (((PlayerInteractEvent) event).getAction()) {
			case LEFT_CLICK_AIR:
			case LEFT_CLICK_BLOCK:
				return LEFT;
			case RIGHT_CLICK_AIR:
			case RIGHT_CLICK_BLOCK:
				return RIGHT;
			// PHYSICAL and any other action give null, so callers must handle null; the tests show
			// such events are left uncancelled.
			default:
				return null;
			}
		}
		return null;
	}
}
