package com.lordario.myfiles.pojo;

/**
 * One photo of an album: its file path and whether it is selected.
 */
public class Photo_Pojo {
    public String path;
    public boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
