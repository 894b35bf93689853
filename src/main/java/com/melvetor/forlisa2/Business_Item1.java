/*
 * Serializable record for one MP3 entry of a book. It holds the book id, English and Chinese
 * titles, file name and size, download and selection states, and lyric text, each with a plain
 * getter and setter.
 */
package com.melvetor.forlisa2;

import java.io.Serializable;

public class Business_Item1 implements Serializable{
    /**
     * Fixed value, so serialized copies keep reading back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1323671580115477222L;
    private int bookID;
    /**
     * The state ints are stored exactly as given; no range is checked here.
     */
    private int mp3Downstate;
    private int selectState;
    private String mp3Name;
    /**
     * The size is kept as text, exactly as set, not as a number.
     */
    private String mp3Size;
    private String title;
    private String titleCN;
    /**
     * Lyric text is stored and returned but left out of toString.
     */
    private String lrc;

    public int getBookID() {
        return this.bookID;
    }

    public String getLrc() {
        return this.lrc;
    }

    public int getMp3Downstate() {
        return this.mp3Downstate;
    }

    public String getMp3Name() {
        return this.mp3Name;
    }

    public String getMp3Size() {
        return this.mp3Size;
    }

    public int getSelectState() {
        return selectState;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitleCN() {
        return this.titleCN;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public void setMp3Downstate(int mp3Downstate) {
        this.mp3Downstate = mp3Downstate;
    }

    public void setMp3Name(String mp3Name) {
        this.mp3Name = mp3Name;
    }

    public void setMp3Size(String mp3Size) {
        this.mp3Size = mp3Size;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleCN(String titleCN) {
        this.titleCN = titleCN;
    }

    @Override
    public String toString() {
        return "Business_Item1 [bookID=" + bookID + ", mp3Downstate="
                + mp3Downstate + ", mp3Name=" + mp3Name + ", mp3Size=" + mp3Size
                + ", selectState=" + selectState + ", title=" + title
                + ", titleCN=" + titleCN + "]";
    }

}
