// Stand-in for Minecraft's NbtOps, plain, for this mod's calls.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.*;
import net.minecraft.nbt.Tag.NumericTag;
import net.minecraft.nbt.Tag.StringTag;

/** Tags as a codec format: booleans become bytes, maps compounds, lists list tags. */
public final class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	public Tag fromJava(Object plain) {
		return switch (plain) {
			case Tag tag -> tag;
			case Boolean value -> new NumericTag((byte) (value ? 1 : 0));
			case Map<?, ?> map -> {
				CompoundTag tag = new CompoundTag();
				map.forEach((key, value) -> tag.put(String.valueOf(key), fromJava(value)));
				yield tag;
			}
			case List<?> list -> {
				ListTag tag = new ListTag();
				list.forEach(value -> tag.add(fromJava(value)));
				yield tag;
			}
			case Number value -> new NumericTag(value);
			default -> new StringTag(String.valueOf(plain));
		};
	}

	public Object toJava(Tag value) {
		return switch (value) {
			case NumericTag number -> number.value();
			case StringTag string -> string.value();
			case ListTag list -> {
				List<Object> out = new ArrayList<>();
				list.forEach(tag -> out.add(toJava(tag)));
				yield out;
			}
			case CompoundTag compound -> {
				Map<String, Object> out = new LinkedHashMap<>();
				compound.forEach((key, tag) -> out.put(key, toJava(tag)));
				yield out;
			}
			case null, default -> null;
		};
	}
}
