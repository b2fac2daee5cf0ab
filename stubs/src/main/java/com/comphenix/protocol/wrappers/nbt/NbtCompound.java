// Stand-in for ProtocolLib's NBT wrappers.
package com.comphenix.protocol.wrappers.nbt;

import java.util.Map;

public class NbtCompound implements NbtWrapper<Map<String, Object>> {
	private final Map<String, Object> value;

	public NbtCompound(Map<String, Object> value) { this.value = value; }
	@Override
	public Map<String, Object> getValue() { return value; }
}
