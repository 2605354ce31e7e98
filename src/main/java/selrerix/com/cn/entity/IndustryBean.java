/*
 * Holds two tag lists, industries and streets, whose entries are id-name pairs. The nested HyidDTO
 * and StreetIdDTO have identical fields but are separate types, each reached through its own outer
 * getter.
 */
package selrerix.com.cn.entity;

import java.util.ArrayList;

/**
 * 行业和街道的标签, 两个列表的第 0 项都是 "全部".
 */
public class IndustryBean {
    public ArrayList<HyidDTO> hyid;
    public ArrayList<StreetIdDTO> streetId;

    public ArrayList<HyidDTO> getHyid() {
        return hyid;
    }

    public ArrayList<StreetIdDTO> getStreetId() {
        return streetId;
    }

    /**
     * Static nested, so a JSON parser can create it without an enclosing IndustryBean instance.
     */
    public static class HyidDTO {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class StreetIdDTO {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
