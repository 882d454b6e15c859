// Stand-in for AndroidX's ActivityResultLauncher under its obfuscated name (what the result
// registry's c() returns): x is launch.
package androidx.activity.result;

public abstract class c_2<I> extends ActivityResultLauncher<I> {
    public void x(I input) {
        launch(input);
    }
}
