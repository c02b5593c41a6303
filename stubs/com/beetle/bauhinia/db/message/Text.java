// Stand-in for the GoBelieve IMKit Text message (com.beetle.bauhinia.db.message), as forked by the
// app: a text message whose body is a JSON object {"text": ..., "extras": {...}, ...} (the server's
// message body bean, kept whole as the raw content). "extras" (or "extra") carries typed attachments;
// one whose "type" is "EBEvaluate" (or "evaluate") is an evaluation invitation.
package com.beetle.bauhinia.db.message;

import com.beetle.bauhinia.db.IMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Text extends MessageContent {
    public String text;

    /** A message body: a JSON object string is kept as the body, other text becomes {"text": body}. */
    public Text(String body) {
        JsonObject json = parseObject(body);
        if (json == null) {
            json = new JsonObject();
            json.addProperty(TEXT, body == null ? "" : body);
        }
        read(json);
    }

    Text(JsonObject json) {
        read(json);
    }

    private void read(JsonObject json) {
        setJson(json);
        String t = string(json, TEXT);
        if (t == null) {
            t = string(json, "content");
        }
        this.text = t;
    }

    /** The body bean the server sends for a message (e.g. a conversation's last message) as body text. */
    public static String parseMsgBodyBean(JsonObject body) {
        return body == null ? "{}" : body.toString();
    }

    private static JsonObject extras(IMessage msg) {
        if (msg == null || !(msg.content instanceof Text)) {
            return null;
        }
        JsonObject json = parseObject(msg.content.getRaw());
        if (json == null) {
            return null;
        }
        for (String key : new String[]{"extras", "extra"}) {
            JsonElement e = json.get(key);
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
            if (e != null && e.isJsonPrimitive()) {
                JsonObject inner = parseObject(e.getAsString());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Whether the message is a text message that carries extras. */
    public static boolean checkIsTextAndExtraNotNull(IMessage msg) {
        return extras(msg) != null;
    }

    /** The message's extras: an EBEvaluate for an evaluation invitation, else the extras JSON object (null if none). */
    public static Object parserExtras(IMessage msg) {
        JsonObject extras = extras(msg);
        if (extras == null) {
            return null;
        }
        String type = string(extras, "type");
        if ("EBEvaluate".equalsIgnoreCase(type) || "evaluate".equalsIgnoreCase(type)) {
            return new EBEvaluate(extras);
        }
        return extras;
    }
}
