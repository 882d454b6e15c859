package ui;

/**
 * The intro screen as IntroController and AppVersionCallback see it.
 */
public interface IntroView extends WebBridge {
}
