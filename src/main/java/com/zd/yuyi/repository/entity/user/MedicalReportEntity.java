/*
 * Holds a medical report made of a hospital name, two long times and a list of image paths, and
 * implements Parcelable so it can be passed through a Parcel. writeToParcel and the protected
 * Parcel constructor must handle the fields in the same order. Android calls CREATOR to rebuild
 * single instances and arrays.
 */
package com.zd.yuyi.repository.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MedicalReportEntity implements Parcelable {


    /**
     * hospital : 示例医院
     * examintime : 1486546482
     * addtime : 1486546493
     * path : ["http://img.example/report1.jpg","http://img.example/report2.jpg","http://img.example/report3.jpg"]
     */

    private String hospital;
    private long examintime;
    private long addtime;
    private List<String> path;

    /**
     * Written out because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public MedicalReportEntity() {
    }

    public long getAddtime() {
        return addtime;
    }

    public long getExamintime() {
        return examintime;
    }

    public String getHospital() {
        return hospital;
    }

    public List<String> getPath() {
        return path;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setExamintime(long examintime) {
        this.examintime = examintime;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }


    @Override
    public int describeContents() {
        // Returning 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order hospital, examintime, addtime, path. Reordering these
        // lines without changing the constructor to match would read values into the wrong fields.
        dest.writeString(this.hospital);
        dest.writeLong(this.examintime);
        dest.writeLong(this.addtime);
        dest.writeStringList(this.path);
    }

    protected MedicalReportEntity(Parcel in) {
        this.hospital = in.readString();
        this.examintime = in.readLong();
        this.addtime = in.readLong();
        this.path = in.createStringArrayList();
    }

    public static final Creator<MedicalReportEntity> CREATOR = new Creator<MedicalReportEntity>() {
        @Override
        public MedicalReportEntity createFromParcel(Parcel source) {
            return new MedicalReportEntity(source);
        }

        @Override
        public MedicalReportEntity[] newArray(int size) {
            return new MedicalReportEntity[size];
        }
    };
}
