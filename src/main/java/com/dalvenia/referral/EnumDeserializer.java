/*
 * Jackson deserializer built for one enum class. It scans that enum's constants in declaration
 * order and returns the first whose name matches the JSON text, ignoring case.
 */
package com.dalvenia.referral;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Reads a JSON string into the enum constant of that name, ignoring case; null where no constant matches
 */
public class EnumDeserializer<E extends Enum<E>> extends JsonDeserializer<E> {

    private final Class<E> enumClass;

    public EnumDeserializer(Class<E> enumClass) {
        this.enumClass = enumClass;
    }

    @Override
    public E deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        // For example, "Mid" matches MID and "large" matches LARGE.
        String text = parser.getValueAsString();
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(text)) {
                return constant;
            }
        }
        // Text that matches nothing, such as "huge", gives null instead of an error, so the field
        // is left null.
        return null;
    }
}
