/*
 * Gives the app's mapping parse errors one shared parent. Each constructor passes the parser and
 * message to the superclass, plus the location when one is given.
 */
package app.error;

import annotation.Markers;
import core.Location;
import core.Parser;
import java.lang.annotation.Annotation;
import mapping.MappingException;

public class BaseException extends MappingException {
    public BaseException(Parser parser, String msg, Location loc) {
        super(parser, msg, loc);
    }

    public BaseException(Parser parser, String msg) {
        super(parser, msg);
    }

    public BaseException(Parser parser, String msg, int flags) {
        super(parser, msg);
        Annotation[] annotations = Markers.annotations;
    }
}
