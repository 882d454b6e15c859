/*
 * Turns an action name and a parameter map into a JavaScript call on the main screen: a Builder
 * collects them, the JsCallBuilder constructor serialises and escapes them, and
 * JsParamsBuilder.send wraps the text in appJsInterface('…') and hands it to the static handler.
 * handler must be set before send runs, otherwise send throws.
 */
package script;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import bridge.ScriptEventHandler;

/**
 * Builds the {"params":{…},"action":…} text the page's appJsInterface takes, with backslashes and
 * apostrophes escaped for the single-quoted script argument.
 */
public final class JsCallBuilder {
    // The main screen, set when it is created; JsParamsBuilder.send() runs its scripts there.
    public static ScriptEventHandler handler = null;

    public final String script;

    public JsCallBuilder(Builder builder) {
        Map<String, Object> raw = new HashMap<>();
        raw.put("params", builder.params);
        raw.put("action", builder.action);
        // Backslashes are doubled before apostrophes are escaped, so the backslashes added for
        // apostrophes are not doubled again; e.g. it's becomes it\'s.
        this.script = new JSONObject(raw).toString().replace("\\", "\\\\").replace("'", "\\'");
    }

    public static class Builder {
        public String action = null;
        public final Map<String, Object> params = new HashMap<>();

        public final void setAction(String action) {
            this.action = action;
        }

        // Value first, key second.
        public final void put(Object value, String key) {
            params.put(key, value);
        }
    }

    public static final class JsParamsBuilder extends Builder {
        public final void addParam(Object value, String key) {
            put(value, key);
        }

        public final void send() {
            handler.handleEvent("appJsInterface('" + new JsCallBuilder(this).script + "')");
        }
    }
}
