/*
 * Known-properties error whose property list arrives as an ArrayList, alongside a parse location
 * and a message.
 */
package app.error;

import core.Location;
import core.Parser;
import java.util.ArrayList;

public final class UnknownListException extends KnownPropertiesException {
   public static final int DEFAULT_FLAG = 0;

   public UnknownListException(Parser parser, String msg, Location location, ArrayList properties) {
      super(parser, msg, location, properties);
   }
}
