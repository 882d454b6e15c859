// Stand-in for Play services' sign-in callbacks type (obfuscated f4.f_2).
package f4;

public interface f_2 {
}
