/*
 * Carries app configuration values: an ad interval, a count, the download location, the update log
 * text and the current version, each in a private field reached only through its getter and
 * setter.
 */
package selrerix.com.cn.entity;

import java.io.Serializable;

public class AppConfigBean implements Serializable{

    /**
     * Int values read 0 and String values read null until they are set.
     */
    private int ad_time; //广告间隔时间
    private int app_count;
    private String app_down; //app下载地址
    private String app_msg; //更新日志
    private String app_ver; //当前app版本号

    public int getAd_time() {
        return ad_time;
    }

    public int getApp_count() {
        return app_count;
    }

    public String getApp_down() {
        return app_down;
    }

    public String getApp_msg() {
        return app_msg;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setAd_time(int ad_time) {
        this.ad_time = ad_time;
    }

    public void setApp_count(int app_count) {
        this.app_count = app_count;
    }

    public void setApp_down(String app_down) {
        this.app_down = app_down;
    }

    public void setApp_msg(String app_msg) {
        this.app_msg = app_msg;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }
}
