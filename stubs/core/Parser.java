// Stand-in for Jackson's JsonParser, as the mapping exceptions see it: the input position it is at.
package core;

public class Parser {
    public Location location;
}
