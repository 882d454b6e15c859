/*
 * Base for the controllers here, keeping the WebBridge they act on.
 */
package app.push;

import ui.WebBridge;

public class BaseHandler {
    public final WebBridge context;

    public BaseHandler(WebBridge context) {
        this.context = context;
    }
}
