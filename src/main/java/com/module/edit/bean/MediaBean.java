/*
 * Wraps one media Uri so it can pass between screens as a Parcelable; the Uri is the only field
 * written and read back.
 */
package com.module.edit.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {
    public final Uri uri;

    public MediaBean(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            // The Uri class loader lets the parcel find Uri's own creator; this read must mirror
            // writeToParcel's single field.
            return new MediaBean(in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
