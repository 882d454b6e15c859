/*
 * Base exception raised from a wrapper; it takes the parser held by that wrapper as its source.
 */
package app.error;

import mapping.Wrapper;

public final class PropertyException extends BaseException {
   public static final int DEFAULT_FLAG = 0;

   public PropertyException(Wrapper wrapper, String msg) {
      super(wrapper.parser, msg, 0);
   }
}
