// Stand-in for the Hytale server: a set stored as a BSON array of its elements.
package com.hypixel.hytale.codec.codecs.set;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.ExtraInfo;

import java.util.Set;
import java.util.function.Supplier;

import org.bson.BsonArray;
import org.bson.BsonValue;

public class SetCodec<V> implements Codec<Set<V>> {
    private final Codec<V> elementCodec;
    private final Supplier<Set<V>> setSupplier;

    /** The flag is taken for the real server's signature; this stand-in makes no use of it. */
    public SetCodec(Codec<V> elementCodec, Supplier<Set<V>> setSupplier, boolean unused) {
        this.elementCodec = elementCodec;
        this.setSupplier = setSupplier;
    }

    @Override
    public BsonValue encode(Set<V> values, ExtraInfo extraInfo) {
        BsonArray array = new BsonArray();
        for (V value : values) array.add(elementCodec.encode(value, extraInfo));
        return array;
    }

    @Override
    public Set<V> decode(BsonValue bson, ExtraInfo extraInfo) {
        Set<V> values = setSupplier.get();
        for (BsonValue element : bson.asArray()) values.add(elementCodec.decode(element, extraInfo));
        return values;
    }
}
