/*
 * Holds two lists of TabsEntry, one per group, reachable only through getters and setters.
 */
package selrerix.com.cn.entity;

import java.util.ArrayList;

public class TabsBean {

    private ArrayList<TabsEntry> industries;
    private ArrayList<TabsEntry> streets;

    public ArrayList<TabsEntry> getIndustries() {
        return industries;
    }

    public ArrayList<TabsEntry> getStreets() {
        return streets;
    }

    public void setIndustries(ArrayList<TabsEntry> industries) {
        this.industries = industries;
    }

    /**
     * Stores the given list by reference with no copy or null check, so later edits to the
     * caller's list show here.
     */
    public void setStreets(ArrayList<TabsEntry> streets) {

        this.streets = streets;
    }
}
