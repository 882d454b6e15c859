// Stand-in for Jackson's DeserializationContext: the parser a deserialization reads from.
package core;

public class Context {
    public final Parser parser;

    public Context(Parser parser) {
        this.parser = parser;
    }
}
