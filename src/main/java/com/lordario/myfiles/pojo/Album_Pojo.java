package com.lordario.myfiles.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One image folder: its name, the paths of its images and a date modified. Serializable, so it
 * can travel as an intent extra.
 */
public class Album_Pojo implements Serializable {
    public String str_folder;
    public ArrayList<String> al_imagepath;
    public String dateModified;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }
}
