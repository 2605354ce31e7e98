/* Stand-in for Luban's CompressionPredicate (LuckSiege's compress, io.github.lucksiege, not served). */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
