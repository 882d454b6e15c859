// Stand-in for Jackson's parser delegate (JsonParserDelegate): wraps the parser that the
// exceptions report.
package mapping;

import core.Parser;

public class Wrapper {
    /**
     * Only holds the parser; JsonParserDelegate forwards every parser call to it.
     */
    public final Parser parser;

    public Wrapper(Parser parser) {
        this.parser = parser;
    }
}
