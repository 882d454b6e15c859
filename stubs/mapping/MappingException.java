// Stand-in for Jackson's JsonMappingException: an IOException tied to the parser (and location)
// where mapping failed. getMessage() adds the subclass's getDescription() and the location.
package mapping;

import core.Context;
import core.Location;
import core.Parser;
import java.io.IOException;

public class MappingException extends IOException {
    public final transient Parser parser;
    public final Location location;

    /** Takes the location from the parser's current position. */
    public MappingException(Parser parser, String msg) {
        this(parser, msg, parser == null ? null : parser.location);
    }

    public MappingException(Parser parser, String msg, Location location) {
        super(msg);
        this.parser = parser;
        this.location = location;
    }

    public MappingException(Context context, String msg) {
        this(context == null ? null : context.parser, msg);
    }

    public MappingException(Parser parser, String msg, Throwable cause) {
        super(msg, cause);
        this.parser = parser;
        this.location = parser == null ? null : parser.location;
    }

    /** Extra text after the message; none here. */
    public String getDescription() {
        return null;
    }

    @Override
    public String getMessage() {
        // A null message stays null, or reads "null" once text is appended, where Jackson uses
        // "N/A"; no reference path is ever added.
        String msg = super.getMessage();
        String description = getDescription();
        if (description != null) {
            msg = msg + description;
        }
        if (location != null) {
            msg = msg + "\n at " + location;
        }
        return msg;
    }
}
