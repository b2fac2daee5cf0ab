// Stand-in for ProtocolLib's NBT wrappers.
package com.comphenix.protocol.wrappers.nbt.io;

import com.comphenix.protocol.wrappers.nbt.*;
import java.io.IOException;
import java.util.Map;
import org.json.simple.JSONValue;
import org.json.simple.parser.*;

public class NbtTextSerializer {
	public static final NbtTextSerializer DEFAULT = new NbtTextSerializer();

	public String serialize(NbtWrapper<?> wrapper) { return JSONValue.toJSONString(wrapper.getValue()); }

	@SuppressWarnings("unchecked")
	public NbtWrapper<?> deserialize(String text) throws IOException {
		try {
			if (new JSONParser().parse(text) instanceof Map map) return new NbtCompound(map);
		} catch (ParseException | RuntimeException e) {
			throw new IOException("Not NBT text: " + text, e);
		}
		throw new IOException("Not an NBT compound: " + text);
	}
}
