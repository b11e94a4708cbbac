/*
 * Plain data holder for one app version record returned by UpGradeAPI.upgrade.
 */
package io.dcloud.medicine.bean;

public class AppVersion {

    public String versionCode;
    public int id;
    public String url;
    public String versionName;
    public int isForce;
    public String createTime;
    public String updateTime;

}
