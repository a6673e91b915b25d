/*
 * Gson factory that writes any enum as the lower-case form of its constant name. It reads the
 * value back by looking the string up in a table built once for each enum type. For a type that is
 * not an enum it returns null, so Gson moves on to its other factories.
 */
package com.talveno.hoipolloilogoi.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes enum constants as their lower-case names and reads them back.
 */
public class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        // Returning null tells Gson that this factory does not handle the type.
        if (!rawType.isEnum()) {
            return null;
        }

        // Built when Gson first asks for this type's adapter. For example, a constant AORIST is
        // stored under the key "aorist".
        final Map<String, T> lowercaseToConstant = new HashMap<>();
        for (T constant : rawType.getEnumConstants()) {
            lowercaseToConstant.put(toLowercase(constant), constant);
        }

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(toLowercase(value));
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                // A JSON null must be consumed with nextNull before returning, or the reader is
                // left on that token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // The lookup is exact. Any string missing from the table, including a differently
                // cased one such as "Aorist", yields null rather than an exception.
                return lowercaseToConstant.get(reader.nextString());
            }
        };
    }

    private static String toLowercase(Object o) {
        // Locale.ROOT keeps the result the same on every device locale; under a Turkish locale,
        // for example, "I" would otherwise lower-case to a dotless letter.
        return ((Enum<?>) o).name().toLowerCase(Locale.ROOT);
    }
}
