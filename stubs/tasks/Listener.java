// Stand-in for Play services' SuccessContinuation: turns a value into a task result.
package tasks;

public interface Listener {
    Result toResult(Object o);
}
