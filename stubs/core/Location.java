// Stand-in for Jackson's JsonLocation: a line and column in the input.
package core;

public final class Location {
    public final int line;
    public final int column;

    public Location(int line, int column) {
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        return "[line: " + line + ", column: " + column + "]";
    }
}
