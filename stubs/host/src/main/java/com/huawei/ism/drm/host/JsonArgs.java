/*
 * Host stand-in's start (no host class of this name): JSON arguments and results of the typed commands.
 */
package com.huawei.ism.drm.host;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.huawei.ism.drm.site.sdk.model.DrResource;
import com.huawei.lego.cbb.resource.sdk.model.ManagedObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;

/**
 * Reads a command argument given as inline JSON or as the path of a JSON file, and writes results as JSON.
 * Parents of managed objects and site resources are written as their key; children kept in memory are left out.
 */
public final class JsonArgs {
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
        .configure(SerializationFeature.INDENT_OUTPUT, true)
        .addMixIn(ManagedObject.class, MoMixIn.class)
        .addMixIn(DrResource.class, DrResourceMixIn.class);

    private JsonArgs() {
    }

    /** The mapper used by the commands. */
    public static ObjectMapper mapper() {
        return MAPPER;
    }

    /** The JSON text of an argument: the argument itself when it starts with '{', '[' or '"', else the file it names. */
    public static String text(String arg) throws IOException {
        String trimmed = arg.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[") || trimmed.startsWith("\"")) {
            return trimmed;
        }
        return new String(Files.readAllBytes(Paths.get(trimmed)), StandardCharsets.UTF_8);
    }

    /** An argument read into a map. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(String arg) throws IOException {
        return MAPPER.readValue(text(arg), Map.class);
    }

    /** An argument read into an object of a class. */
    public static <T> T to(String arg, Class<T> type) throws IOException {
        return MAPPER.readValue(text(arg), type);
    }

    /** An argument read into an object of a (generic) type. */
    public static Object to(String arg, Type type) throws IOException {
        JavaType javaType = MAPPER.getTypeFactory().constructType(type);
        return MAPPER.readValue(text(arg), javaType);
    }

    /** An object written as JSON. */
    public static String write(Object value) throws IOException {
        return MAPPER.writeValueAsString(value);
    }

    /** Writes a managed object or site resource as its key. */
    static final class KeySerializer extends JsonSerializer<Object> {
        @Override
        public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            if (value instanceof ManagedObject) {
                gen.writeString(((ManagedObject) value).getUuid());
            } else if (value instanceof DrResource) {
                gen.writeString(((DrResource) value).getDbId());
            } else {
                gen.writeNull();
            }
        }
    }

    /** JSON form of ManagedObject. */
    abstract static class MoMixIn {
        @JsonSerialize(using = KeySerializer.class)
        abstract ManagedObject getParentMo();

        @JsonIgnore
        abstract Set<ManagedObject> getChildMos();
    }

    /** JSON form of DrResource. */
    abstract static class DrResourceMixIn {
        @JsonSerialize(using = KeySerializer.class)
        abstract DrResource getParentDrResource();
    }
}
