/* Stand-in for RongCloud IMKit's ConversationFragment (vendor SDK, not served): an empty fragment,
 * since there is no chat service here. */
package io.rong.imkit.fragment;

import androidx.fragment.app.Fragment;

public class ConversationFragment extends Fragment {
}
