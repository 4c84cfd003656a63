// Stand-in for the Hytale server: turns values into BSON and back.
package com.hypixel.hytale.codec;

import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import org.bson.BsonArray;
import org.bson.BsonBinary;
import org.bson.BsonBoolean;
import org.bson.BsonDouble;
import org.bson.BsonString;
import org.bson.BsonValue;

public interface Codec<T> {
    Codec<String> STRING = of(BsonString::new, bson -> bson.asString().getValue());
    Codec<Float> FLOAT = of(value -> new BsonDouble(value), bson -> (float) bson.asNumber().doubleValue());
    Codec<Boolean> BOOLEAN = of(BsonBoolean::valueOf, bson -> bson.asBoolean().getValue());
    Codec<UUID> UUID_BINARY = of(BsonBinary::new, bson -> bson.asBinary().asUuid());
    Codec<float[]> FLOAT_ARRAY = of(values -> {
        BsonArray array = new BsonArray();
        for (float value : values) array.add(new BsonDouble(value));
        return array;
    }, bson -> {
        List<BsonValue> array = bson.asArray().getValues();
        float[] values = new float[array.size()];
        for (int i = 0; i < values.length; i++) values[i] = (float) array.get(i).asNumber().doubleValue();
        return values;
    });

    BsonValue encode(T value, ExtraInfo extraInfo);

    T decode(BsonValue bson, ExtraInfo extraInfo);

    static <T> Codec<T> of(Function<T, BsonValue> encoder, Function<BsonValue, T> decoder) {
        return new Codec<>() {
            @Override
            public BsonValue encode(T value, ExtraInfo extraInfo) {
                return encoder.apply(value);
            }

            @Override
            public T decode(BsonValue bson, ExtraInfo extraInfo) {
                return decoder.apply(bson);
            }
        };
    }
}
