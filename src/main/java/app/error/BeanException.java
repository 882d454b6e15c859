/*
 * Final mapping exception that can be raised from either a context or a parser. Every constructor
 * forwards only the source and the message, so the forms with and without the int build the same
 * exception.
 */
package app.error;

import core.Context;
import core.Parser;
import mapping.MappingException;

public final class BeanException extends MappingException {
   public BeanException(Context context, String msg) {
      super(context, msg);
   }

   public BeanException(Context context, String msg, int flags) {
      super(context, msg);
   }

   public BeanException(Parser parser, String msg) {
      super(parser, msg);
   }

   public BeanException(Parser parser, String msg, int flags) {
      super(parser, msg);
   }
}
