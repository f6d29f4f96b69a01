// Stand-in for Minecraft's Registry: values by id, in registration order, with their tags.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class Registry<T> implements Iterable<T> {
    private final Map<T, Holder<T>> holders = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new LinkedHashMap<>();

    /**
     * Duplicate ids and values are accepted; Minecraft's registry throws on either.
     */
    public <V extends T> V register(Identifier id, V value, List<TagKey<T>> tags) {
        keys.put(value, id);
        holders.put(value, new Holder<>(value, tags));
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Holder<T> wrapAsHolder(T value) {
        return holders.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return keys.keySet().iterator();
    }
}
