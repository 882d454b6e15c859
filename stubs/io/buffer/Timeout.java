// Stand-in for Okio's Timeout, named by Sink and Source (no members are called).
package io.buffer;

public class Timeout {
}
