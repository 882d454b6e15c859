/*
 * Minimal base exception built from only a parser and a message.
 */
package app.error;

import core.Parser;

public final class SimpleException extends BaseException {
   public SimpleException(Parser parser, String msg) {
      super(parser, msg, 0);
   }
}
