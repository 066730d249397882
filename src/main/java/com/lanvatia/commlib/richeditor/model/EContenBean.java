/*
 * Parcelable holder for five text fields, so an instance can travel in an Intent or Bundle.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.lanvatia.commlib.richeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布内容的模板
 */
public class EContenBean implements Parcelable {
    public String author;
    public String infoType;
    public String cmstype;
    public String channelalias;
    public String region;

    public EContenBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in only one of the
     * two shifts every later value.
     */
    protected EContenBean(Parcel in) {
        author = in.readString();
        infoType = in.readString();
        cmstype = in.readString();
        channelalias = in.readString();
        region = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(author);
        dest.writeString(infoType);
        dest.writeString(cmstype);
        dest.writeString(channelalias);
        dest.writeString(region);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel, including
     * arrays of them.
     */
    public static final Creator<EContenBean> CREATOR = new Creator<EContenBean>() {
        @Override
        public EContenBean createFromParcel(Parcel in) {
            return new EContenBean(in);
        }

        @Override
        public EContenBean[] newArray(int size) {
            return new EContenBean[size];
        }
    };
}
