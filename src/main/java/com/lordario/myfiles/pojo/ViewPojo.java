/*
 * Pairs a text string with an int named images; both are set only by the constructor and are
 * exposed through getters and toString.
 */
package com.lordario.myfiles.pojo;

public class ViewPojo
{
    public String text;
    public int images;

    public ViewPojo(String text, int images) {
        this.text = text;
        this.images = images;
    }

    public String getText() {
        return text;
    }

    public int getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "ViewPojo{" +
                "text='" + text + '\'' +
                ", images=" + images +
                '}';
    }
}
