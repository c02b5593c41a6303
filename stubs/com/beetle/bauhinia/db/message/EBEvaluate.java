// Stand-in for the app's evaluation-invitation attachment in its GoBelieve IMKit fork
// (com.beetle.bauhinia.db.message.EBEvaluate): the "extras" of a text message whose type is
// EBEvaluate, asking the user to rate the service session. Text.parserExtras makes it.
package com.beetle.bauhinia.db.message;

import com.google.gson.JsonObject;

public class EBEvaluate extends MessageContent {
    EBEvaluate(JsonObject extras) {
        setJson(extras);
    }
}
