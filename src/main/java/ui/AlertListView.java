package ui;

/**
 * The alert list screen as AlertListHelper sees it.
 */
public interface AlertListView extends WebBridge {
}
