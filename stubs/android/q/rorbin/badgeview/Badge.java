/* Stand-in for BadgeView's Badge interface (q.rorbin:badgeview, not served). */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge bindTarget(View targetView);

    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeGravity(int gravity);
}
