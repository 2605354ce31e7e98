/*
 * Holds one int resource ID constant; the private constructor blocks creating any instance.
 */
package androidx.lifecycle.runtime;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131231942;

    private R$id() {
    }
}
