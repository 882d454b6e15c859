/*
 * Base exception that also keeps the offending value in a public field for callers to inspect.
 */
package app.error;

import core.Parser;

public final class ValueException extends BaseException {
   public final Object value;

   public ValueException(Parser parser, String msg, Object value) {
      super(parser, msg);
      this.value = value;
   }
}
