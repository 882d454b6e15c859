/*
 * Abstract parse error that holds a collection of known property names and builds a description
 * suffix listing them. getDescription builds the text on its first call and caches it in a field,
 * so later calls reuse it. When the collection is null, nothing is built and the result stays
 * null.
 */
package app.error;

import core.Location;
import core.Parser;
import java.util.Collection;
import java.util.Iterator;

public abstract class KnownPropertiesException extends BaseException {
   /**
    * Transient, so it is not serialized; a deserialized exception rebuilds the text on its next
    * getDescription call.
    */
   public transient String description;
   public final Collection<Object> properties;

   public KnownPropertiesException(Parser parser, String msg, Location l, Collection properties) {
      super(parser, msg, l);
      this.properties = properties;
   }

   @Override
   public final String getDescription() {
      // Once built from a non-null collection, the cached text is returned without rebuilding.
      String desc = this.description;
      if(desc == null) {
         Collection<Object> props = this.properties;
         if(props != null) {
            StringBuilder builder = new StringBuilder(100);
            int size = props.size();
            // A one-element collection uses the singular wording with no count; any other size,
            // zero included, takes the counted branch.
            if(size == 1) {
               builder.append(" (one known property: \"");
               builder.append(String.valueOf(props.iterator().next()));
               builder.append('\"');
            } else {
               builder.append(" (");
               builder.append(size);
               builder.append(" known properties: ");
               Iterator<Object> iterator = props.iterator();

               while(iterator.hasNext()) {
                  builder.append('\"');
                  builder.append(String.valueOf(iterator.next()));
                  builder.append('\"');
                  // The length is checked only after a name has been appended, so the text can
                  // pass 1000 characters by one full name plus the marker before the loop stops.
                  if(builder.length() > 1000) {
                     builder.append(" [truncated]");
                     break;
                  }

                  if(iterator.hasNext()) {
                     builder.append(", ");
                  }
               }
            }

            builder.append("])");
            desc = builder.toString();
            this.description = desc;
         }
      }

      return desc;
   }
}
