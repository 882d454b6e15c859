/*
 * Concrete known-properties error that carries a parse location and the collection of property ids
 * its description lists.
 */
package app.error;

import core.Location;
import core.Parser;
import java.util.Collection;

public final class IgnoredPropertyException extends KnownPropertiesException {
   public static final int DEFAULT_FLAG = 0;

   public IgnoredPropertyException(Parser p, String msg, Location loc, Collection propertyIds) {
      super(p, msg, loc, propertyIds);
   }
}
