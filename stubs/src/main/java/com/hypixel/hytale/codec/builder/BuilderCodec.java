// Stand-in for the Hytale server: encodes an object as a BSON document, one key a field.
package com.hypixel.hytale.codec.builder;

import com.hypixel.hytale.codec.Codec;
import com.hypixel.hytale.codec.ExtraInfo;
import com.hypixel.hytale.codec.KeyedCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.bson.BsonDocument;
import org.bson.BsonValue;

public class BuilderCodec<T> implements Codec<T> {
    private final Supplier<T> constructor;
    private final List<Field<T, ?>> fields;

    private BuilderCodec(Supplier<T> constructor, List<Field<T, ?>> fields) {
        this.constructor = constructor;
        this.fields = fields;
    }

    public static <T> Builder<T> builder(Class<T> type, Supplier<T> constructor) {
        return new Builder<>(constructor);
    }

    /** A field whose getter gives null is left out. */
    @Override
    public BsonValue encode(T value, ExtraInfo extraInfo) {
        BsonDocument document = new BsonDocument();
        for (Field<T, ?> field : fields) field.encodeInto(document, value, extraInfo);
        return document;
    }

    /** A key missing from the document leaves the new object's own default for that field. */
    @Override
    public T decode(BsonValue bson, ExtraInfo extraInfo) {
        T value = constructor.get();
        BsonDocument document = bson.asDocument();
        for (Field<T, ?> field : fields) field.decodeFrom(document, value, extraInfo);
        return value;
    }

    private record Field<T, F>(KeyedCodec<F> codec, BiConsumer<T, F> setter, Function<T, F> getter) {
        void encodeInto(BsonDocument document, T value, ExtraInfo extraInfo) {
            F fieldValue = getter.apply(value);
            if (fieldValue != null) document.put(codec.getKey(), codec.getCodec().encode(fieldValue, extraInfo));
        }

        void decodeFrom(BsonDocument document, T value, ExtraInfo extraInfo) {
            BsonValue fieldValue = document.get(codec.getKey());
            if (fieldValue != null) setter.accept(value, codec.getCodec().decode(fieldValue, extraInfo));
        }
    }

    public static class Builder<T> {
        private final Supplier<T> constructor;
        private final List<Field<T, ?>> fields = new ArrayList<>();

        private Builder(Supplier<T> constructor) {
            this.constructor = constructor;
        }

        public <F> Builder<T> addField(KeyedCodec<F> codec, BiConsumer<T, F> setter, Function<T, F> getter) {
            fields.add(new Field<>(codec, setter, getter));
            return this;
        }

        public BuilderCodec<T> build() {
            return new BuilderCodec<>(constructor, List.copyOf(fields));
        }
    }
}
