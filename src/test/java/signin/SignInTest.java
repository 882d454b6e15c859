package signin;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class SignInTest {
    @Test
    public void noOptionsAreAllEqualAndScopesLoad() {
        assertEquals(NoOptions.instance, new NoOptions());
        assertNotEquals(NoOptions.instance, SignInScopes.anyApi);
        assertEquals(Arrays.hashCode(new Object[] {false, false, null, false, false, null, null, null, null}),
                new NoOptions().hashCode());
    }
}
