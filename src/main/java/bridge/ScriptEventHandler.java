/*
 * A one-method contract through which page events pass scripts to a screen.
 */
package bridge;

/**
 * A screen that runs the scripts its page events ask for.
 */
public interface ScriptEventHandler {
    void handleEvent(String script);
}
