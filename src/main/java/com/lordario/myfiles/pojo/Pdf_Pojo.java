/*
 * Holds a file's name, path, absolute path and modified-date strings so Android can pass them
 * between components as a Parcelable. writeToParcel writes the four strings in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.lordario.myfiles.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Pdf_Pojo implements Parcelable {

    public String fileName;
    public String filePath;
    public String fileAbsolutePath;
    public String dateModified;

    public Pdf_Pojo() {

    }

    /**
     * Leaves dateModified null, which writeToParcel still writes and the Parcel constructor reads
     * back as null.
     */
    public Pdf_Pojo(String fileName, String filePath, String fileAbsolutePath) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileAbsolutePath = fileAbsolutePath;
    }

    public Pdf_Pojo(String fileName, String filePath, String fileAbsolutePath, String dateModified) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileAbsolutePath = fileAbsolutePath;
        this.dateModified = dateModified;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * alone swaps values between fields.
     */
    public Pdf_Pojo(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileAbsolutePath = in.readString();
        dateModified = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDateModified() {
        return dateModified;
    }

    @Override
    public String toString() {
        return "Pdf_Pojo{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileAbsolutePath='" + fileAbsolutePath + '\'' +
                ", dateModified='" + dateModified + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileAbsolutePath);
        dest.writeString(dateModified);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The platform calls this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Pdf_Pojo> CREATOR = new Creator<Pdf_Pojo>() {
        @Override
        public Pdf_Pojo createFromParcel(Parcel in) {
            return new Pdf_Pojo(in);
        }

        @Override
        public Pdf_Pojo[] newArray(int size) {
            return new Pdf_Pojo[size];
        }
    };
}
