// Stand-in for ProtocolLib's NBT wrappers.
package com.comphenix.protocol.wrappers.nbt;

public interface NbtWrapper<T> {
	T getValue();
}
