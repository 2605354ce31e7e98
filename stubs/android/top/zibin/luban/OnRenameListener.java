/* Stand-in for Luban's OnRenameListener (LuckSiege's compress, io.github.lucksiege, not served). */
package top.zibin.luban;

public interface OnRenameListener {

    String rename(String filePath);
}
