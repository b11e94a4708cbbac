/*
 * Plain data holder for one nurse record: public fields for ids, names, organization and
 * department, status flags and long timestamps, plus a readable toString.
 */
package io.dcloud.medicine.bean;

public class Nurse {
    public String phone;
    public String organizationName;
    public int organizationId;
    public int authorizedStatus;
    public String departmentName;
    public long updatedAt;
    public int id;
    public String authorizedName;
    public long createdAt;
    public String avatarUrl;
    public String name;
    public String professionalTitle;  //职称名称
    public String qrImgUrl;
    public boolean active;
    public int departmentId;
    public long uiVersion;

    /**
     * Lists every field in declaration order; String fields are wrapped in single quotes, so a
     * null name prints as name='null', while numeric and boolean fields print bare, for example
     * id=7 or active=true.
     */
    @Override
    public String toString() {
        return "Nurse{" +
                "phone='" + phone + '\'' +
                ", organizationName='" + organizationName + '\'' +
                ", organizationId=" + organizationId +
                ", authorizedStatus=" + authorizedStatus +
                ", departmentName='" + departmentName + '\'' +
                ", updatedAt=" + updatedAt +
                ", id=" + id +
                ", authorizedName='" + authorizedName + '\'' +
                ", createdAt=" + createdAt +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", name='" + name + '\'' +
                ", professionalTitle='" + professionalTitle + '\'' +
                ", qrImgUrl='" + qrImgUrl + '\'' +
                ", active=" + active +
                ", departmentId=" + departmentId +
                ", uiVersion=" + uiVersion +
                '}';
    }
}
