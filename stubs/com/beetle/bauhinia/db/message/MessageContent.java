// Stand-in for the GoBelieve IMKit message content base (com.beetle.bauhinia.db.message), as forked
// by the app. A content is one JSON object, its raw text: {"text": ...} for a text message,
// {"studio": {...}} for a live-room message, each with an optional "uuid". fromRaw picks the class
// from the key the raw JSON carries.
package com.beetle.bauhinia.db.message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class MessageContent {
    public static final String TEXT = "text";
    public static final String STUDIO = "studio";

    protected String raw;
    protected String uuid;

    public String getRaw() {
        return raw;
    }

    public String getUUID() {
        return uuid;
    }

    /** The content a raw JSON string holds; text that is not a JSON object is plain text. */
    public static MessageContent fromRaw(String raw) {
        JsonObject json = parseObject(raw);
        MessageContent content;
        if (json == null) {
            content = new Text(raw == null ? "" : raw);
            return content;
        }
        if (json.has(STUDIO)) {
            content = new Studio(json);
        } else if (json.has(TEXT)) {
            content = new Text(json);
        } else {
            content = new Unknown(json);
        }
        return content;
    }

    static JsonObject parseObject(String raw) {
        if (raw == null) {
            return null;
        }
        String s = raw.trim();
        if (!s.startsWith("{")) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String string(JsonObject json, String key) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = json.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Sets the raw JSON and reads the uuid from it. */
    protected void setJson(JsonObject json) {
        this.raw = json.toString();
        this.uuid = string(json, "uuid");
    }

    /** A content of a kind this client does not know; its raw JSON is kept. */
    public static class Unknown extends MessageContent {
        Unknown(JsonObject json) {
            setJson(json);
        }
    }
}
