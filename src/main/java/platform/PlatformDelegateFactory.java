/*
 * Chooses a platform delegate by the Android SDK level, which it reads through reflection:
 * LegacyDelegate below API 24, DefaultDelegate otherwise.
 */
package platform;

import delegate.DefaultDelegate;
import delegate.PlatformDelegate;
import legacy.LegacyDelegate;
import factory.BaseFactory;

import org.jetbrains.annotations.NotNull;

public class PlatformDelegateFactory extends BaseFactory {
   @Override
   @NotNull
   public final PlatformDelegate createDelegate() {
      // A null level, as when the Build class can't be found, selects DefaultDelegate.
      boolean isOlderThanNougat = SdkVersion.sdkInt != null && SdkVersion.sdkInt < 24;
      return isOlderThanNougat ? new LegacyDelegate() : new DefaultDelegate();
   }

   public static final class SdkVersion {
      public static final Integer sdkInt;

      static {
         Integer v;
         try {
            Class<?> clazz = Class.forName("android.os.Build$VERSION");
            Object value = clazz.getField("SDK_INT").get(null);
            v = value instanceof Integer ? (Integer) value : null;
         } catch (Throwable ignored) {
            v = null;
         }
         // Read once when the class loads; a failed lookup, a non-Integer value or a non-positive
         // value leaves sdkInt null.
         sdkInt = v != null && v > 0 ? v : null;
      }
   }
}
