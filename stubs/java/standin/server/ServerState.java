/*
 * Stand-in server's state (see StandInServer): tables of records held in memory, seeded from a JSON data file.
 * Each seed section is a list of objects; a handler reads it as the Thrift struct (or record class) it stands for
 * with table(name, type), and changes it in place, so later calls see the change.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.thrift.TBase;
import org.apache.thrift.TFieldIdEnum;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class ServerState {

    /** The token of the Thrift call being served (from THttpClient.set_TOKEN's header). */
    public static final ThreadLocal<String> CURRENT_TOKEN = new ThreadLocal<String>();

    /** A file the CMS serves: uploaded, or made from the seed. */
    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final JsonObject seed;
    private final Gson gson = new Gson();
    private final Map<String, List<?>> tables = new HashMap<String, List<?>>();
    private final AtomicLong ids;
    /** token -> user id of a logged-in session */
    public final Map<String, Long> sessions = new HashMap<String, Long>();
    /** resource id -> file */
    public final Map<String, StoredFile> files = new HashMap<String, StoredFile>();

    public ServerState(JsonObject seed) {
        this.seed = seed;
        this.ids = new AtomicLong(seed.has("firstId") ? seed.get("firstId").getAsLong() : 100000L);
    }

    public static ServerState load(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        return new ServerState(JsonParser.parseString(text).getAsJsonObject());
    }

    /** A new id, larger than any in the seed. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    public synchronized <T> List<T> table(String name, Class<T> type) {
        @SuppressWarnings("unchecked")
        List<T> rows = (List<T>) tables.get(name);
        if (rows == null) {
            rows = new ArrayList<T>();
            JsonArray array = seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
            for (JsonElement e : array) {
                rows.add(fromJson(e.getAsJsonObject(), type));
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** A seed value that is not a table (settings such as the newest app version). */
    public JsonElement setting(String name) {
        return seed.get(name);
    }

    /** The user id of the session whose token is given, or -1. */
    public synchronized long userOf(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? -1 : id;
    }

    /** The user id of the token that came with the current Thrift call, or -1. */
    public long currentUser() {
        return userOf(CURRENT_TOKEN.get());
    }

    /** Reads a record; for a Thrift struct, every field given in the JSON is marked as set. */
    public <T> T fromJson(JsonObject json, Class<T> type) {
        T value = gson.fromJson(json, type);
        if (value instanceof TBase) {
            markSet((TBase<?, ?>) value, json.keySet());
        }
        return value;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void markSet(TBase struct, Iterable<String> names) {
        try {
            Class<?> fieldsEnum = Class.forName(struct.getClass().getName() + "$_Fields");
            Method findByName = fieldsEnum.getMethod("findByName", String.class);
            for (String name : names) {
                TFieldIdEnum f = (TFieldIdEnum) findByName.invoke(null, name);
                if (f == null) {
                    continue;
                }
                Field field = struct.getClass().getField(name);
                struct.setFieldValue(f, field.get(struct));
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed record of " + struct.getClass().getSimpleName(), e);
        }
    }
}
