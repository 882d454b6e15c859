// Stand-in for Play services' Tasks.forResult: a result that succeeded with the given value.
package tasks;

public final class SuccessResult extends Result {
    private SuccessResult(Object value) {
        super(value);
    }

    public static SuccessResult of(Object value) {
        return new SuccessResult(value);
    }
}
