// Stand-in for the app's live-room message type in its GoBelieve IMKit fork
// (com.beetle.bauhinia.db.message.Studio): raw {"studio": {"type": T, "content": C, ...}}, the type
// naming what happened in the room (text, inRoom, clickLike, refreshProduct ...).
package com.beetle.bauhinia.db.message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Studio extends MessageContent {
    public String content;
    private String studioType;

    Studio(JsonObject json) {
        setJson(json);
        JsonElement e = json.get(STUDIO);
        JsonObject body = e != null && e.isJsonObject() ? e.getAsJsonObject() : parseObject(e == null || e.isJsonNull() ? null : e.getAsString());
        this.studioType = string(body, "type");
        this.content = string(body, "content");
    }

    /** A room message of the given type; the extra fields (nickname, avatar ...) go into the studio object too. */
    public static Studio newStudio(String type, String content, JsonObject extra) {
        JsonObject body = extra == null ? new JsonObject() : extra.deepCopy();
        body.addProperty("type", type);
        body.addProperty("content", content);
        JsonObject json = new JsonObject();
        json.add(STUDIO, body);
        json.addProperty("uuid", java.util.UUID.randomUUID().toString());
        return new Studio(json);
    }

    public String getContent() {
        return content;
    }

    public String getStudioType() {
        return studioType;
    }
}
