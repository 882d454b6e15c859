/*
 * Single shared options value. equals returns true for any NoOptions instance, since every
 * compared pair is null against null. hashCode hashes a fixed array, so all instances are equal
 * and share one hash.
 */
package signin;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;

import api.Api;
import internal.Objects;

/**
 * Represents no options specified.
 *
 */
public final class NoOptions implements Api.ApiOptions {
  @RecentlyNonNull public static final NoOptions instance = new NoOptions();

  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof NoOptions)) {
      return false;
    }
    NoOptions options = (NoOptions) object;
    return Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null)
        && Objects.equal(null, null);
  }

  public final int hashCode() {
    return Arrays.hashCode(new Object[] {false, false, null, false, false, null, null, null, null});
  }
}
