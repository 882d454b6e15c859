// Stand-in for Google's transport Priority: how urgently an event is sent.
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
