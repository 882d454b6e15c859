// Stand-in for Play services' Task: the finished outcome of a step, holding its value.
package tasks;

public class Result {
    public final Object value;

    protected Result(Object value) {
        this.value = value;
    }
}
