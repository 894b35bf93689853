/*
 * Serializable and cloneable record for one listening text of a book. It holds the audio file
 * name, book id, English and Chinese titles, and the Chinese, English and combined texts, each
 * with a plain getter and setter.
 */
package com.melvetor.forlisa2;

import java.io.Serializable;

public class Business_Item2 implements Serializable, Cloneable {
    private static final long serialVersionUID = 262338173369312687L;
    private String audioname;// MP3文件名
    private int bookID;
    private String textCN;
    private String textEN;
    private String title;// 书名（英文版）
    private String titleCN;// 书名名称（中文版）
    private String textAll;

    @Override
    public Object clone() {
        Business_Item2 o = null;
        try {
            o = (Business_Item2) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getAudioname() {
        return this.audioname;
    }

    public int getBookID() {
        return this.bookID;
    }

    public String getTextAll() {
        return this.textAll;
    }

    public String getTextCN() {
        return this.textCN;
    }

    public String getTextEN() {
        return this.textEN;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleCN() {
        return this.titleCN;
    }

    public void setAudioname(String audioname) {
        this.audioname = audioname;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public void setTextAll(String textAll) {
        this.textAll = textAll;
    }

    public void setTextCN(String textCN) {
        this.textCN = textCN;
    }

    public void setTextEN(String textEN) {
        this.textEN = textEN;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleCN(String titleCN) {
        this.titleCN = titleCN;
    }

    @Override
    public String toString() {
        // The combined text textAll is left out of this string.
        return "Business_Item2 [audioname=" + audioname + ", bookID=" + bookID
                + ", textCN=" + textCN + ", textEN=" + textEN + ", title="
                + title + ", titleCN=" + titleCN + "]";
    }

}
