/*
 * Mapping exception that wraps an underlying cause together with the parser and the message.
 */
package app.error;

import core.Parser;
import mapping.MappingException;

public final class WrappedException extends MappingException {
   public WrappedException(Parser parser, String msg, Throwable cause) {
      super(parser, msg, cause);
   }
}
