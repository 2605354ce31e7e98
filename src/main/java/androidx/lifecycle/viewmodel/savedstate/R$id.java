/*
 * Two static int resource ID constants; the private constructor prevents creating any instance.
 */
package androidx.lifecycle.viewmodel.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131231943;
    public static final int view_tree_view_model_store_owner = 2131231944;

    private R$id() {
    }
}
