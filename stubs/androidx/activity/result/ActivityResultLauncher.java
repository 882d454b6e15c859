// Stand-in for AndroidX's ActivityResultLauncher: launch starts what its registration in
// AppCompatActivity's result registry was made for.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
