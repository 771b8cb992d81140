// Stand-in for Mojang's RecordCodecBuilder (DataFixerUpper): reads a record's fields from JSON, then builds the record.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public class RecordCodecBuilder<O, F> {
    private final Function<JsonObject, F> reader;

    public RecordCodecBuilder(Function<JsonObject, F> reader) {
        this.reader = reader;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        // Decodes a JsonObject straight to the value, unlike the library's DataResult through
        // DynamicOps.
        return builder.apply(new Instance<>()).reader::apply;
    }

    public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<F, R> function) {
        return new RecordCodecBuilder<>(reader.andThen(function));
    }

    public static class Instance<O> {
    }
}
