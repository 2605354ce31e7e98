package app.user;

/**
 * Which section of the home page the user is in: a shop type 1 to 3 (fid; 2 is the VIP-priced
 * one), the merchant home or the business areas. Prices follow it.
 */
public class UserManager {
    public static final int VIP_TYPE = 2;
    public static final int SHANGJIA_HOME = 15;
    public static final int SHANGQUAN = 17;

    private static int currentType = 1;

    public static int getUserType() {
        return currentType;
    }

    public static void setCurrentType(int type) {
        currentType = type;
    }
}
