// Stand-in for the Hytale server: picks a codec by the registered name stored under a type key.
package com.hypixel.hytale.codec.lookup;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.ExtraInfo;

import java.util.HashMap;
import java.util.Map;

import org.bson.BsonDocument;
import org.bson.BsonString;
import org.bson.BsonValue;

public class CodecMapCodec<T> implements Codec<T> {
    private final String typeKey;
    private final Map<String, Codec<? extends T>> codecsByName = new HashMap<>();
    private final Map<Class<?>, String> namesByClass = new HashMap<>();

    public CodecMapCodec(String typeKey) {
        this.typeKey = typeKey;
    }

    public <S extends T> CodecMapCodec<T> register(String name, Class<S> type, Codec<S> codec) {
        codecsByName.put(name, codec);
        namesByClass.put(type, name);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BsonValue encode(T value, ExtraInfo extraInfo) {
        String name = namesByClass.get(value.getClass());
        if (name == null) throw new IllegalArgumentException("No codec registered for " + value.getClass().getName());
        BsonDocument document = new BsonDocument(typeKey, new BsonString(name));
        document.putAll(((Codec<T>) codecsByName.get(name)).encode(value, extraInfo).asDocument());
        return document;
    }

    @Override
    public T decode(BsonValue bson, ExtraInfo extraInfo) {
        String name = bson.asDocument().getString(typeKey).getValue();
        Codec<? extends T> codec = codecsByName.get(name);
        if (codec == null) throw new IllegalArgumentException("No codec registered under " + typeKey + " " + name);
        return codec.decode(bson, extraInfo);
    }
}
