// Stand-in for a Facebook SDK instrumentation class (obfuscated name) that the code names only as a class literal.
package z0;

public final class a_2 {
}
