package helper;

import android.content.Context;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.MessageContent;
import com.beetle.bauhinia.db.message.Studio;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.util.BaseData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

/**
 * Builds the live room's studio messages, stamped with the viewer's nickname and avatar, and reads
 * them back: the text a message shows, and which types are chat lines of the message list.
 */
public class StudioMessageFactory {
    /** Types shown as lines of the room's message list. */
    private static final List<String> MESSAGE_TYPES = Arrays.asList("text", "clickLike", "attentionText", "notice1", "notice2");

    public static MessageContent build(Context context, String content, String type) {
        BaseData user = BaseInfo.getInstance(context).getInfo();
        JsonObject extra = new JsonObject();
        String nickname = user.getNikeName();
        extra.addProperty("nickname", nickname == null || nickname.isEmpty() ? "游客" : nickname);
        extra.addProperty("avatar", user.getFaceUrl());
        return Studio.newStudio(type, content, extra);
    }

    /** The sender's nickname for entering and leaving, the content for anything else. */
    public static String extractText(IMessage message) {
        if (!(message.content instanceof Studio)) {
            return "";
        }
        Studio studio = (Studio) message.content;
        if ("inRoom".equals(studio.getStudioType()) || "leaveRoom".equals(studio.getStudioType())) {
            return nickname(studio);
        }
        return studio.getContent() == null ? "" : studio.getContent();
    }

    public static String nickname(Studio studio) {
        JsonElement body = JsonParser.parseString(studio.getRaw()).getAsJsonObject().get(MessageContent.STUDIO);
        JsonElement nickname = body != null && body.isJsonObject() ? body.getAsJsonObject().get("nickname") : null;
        return nickname == null || nickname.isJsonNull() ? "" : nickname.getAsString();
    }

    public static boolean isMessageType(String type) {
        return MESSAGE_TYPES.contains(type);
    }
}
