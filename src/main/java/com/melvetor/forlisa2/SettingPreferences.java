/*
 * Keeps reader settings in memory and moves them to and from the private SharedPreferences file
 * readConfig, which Setting_main also uses with its own keys. saveConfig1 and readconfig1 cover
 * only the chosen book id. saveConfig2 and readconfig2 cover font size, font color, background
 * color, background picture index and the background-color switch. Fields hold Java defaults, 0
 * and false, until the matching read runs, so call a read before using the getters, and call a
 * save after the setters so the changes persist.
 */
package com.melvetor.forlisa2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SettingPreferences
{

    //字体
    private int fontsize;
    private int fontcolor;

    //背景颜色
    private int backgroundcolor;

    //当前所选择的书名
    private int selectbookid;

    private boolean bSetBkColor;
    private int iBackPictrure;

    private Context context;

    public boolean isbSetBkColor()
    {
        return bSetBkColor;
    }

    public void setbSetBkColor(boolean bSetBkColor)
    {
        this.bSetBkColor = bSetBkColor;
    }

    public int getiBackPictrure()
    {
        return iBackPictrure;
    }

    public void setiBackPictrure(int iBackPictrure)
    {
        this.iBackPictrure = iBackPictrure;
    }

    public SettingPreferences(Context c)
    {
        this.context = c;
    }

    public int getFontsize()
    {
        return fontsize;
    }

    public void setFontsize(int fontsize)
    {
        this.fontsize = fontsize;
    }

    public int getFontcolor()
    {
        return fontcolor;
    }

    public void setFontcolor(int fontcolor)
    {
        this.fontcolor = fontcolor;
    }

    public int getBackgroundcolor()
    {
        return backgroundcolor;
    }

    public void setBackgroundcolor(int backgroundcolor)
    {
        this.backgroundcolor = backgroundcolor;
    }

    public void saveConfig1()
    {
        SharedPreferences.Editor ed = context.getSharedPreferences("readConfig", Activity.MODE_PRIVATE).edit();
        ed.putInt("selectbookid", this.selectbookid);
        // commit writes synchronously, and its boolean result is not checked.
        ed.commit();
    }

    public void saveConfig2()
    {
        SharedPreferences.Editor ed = context.getSharedPreferences("readConfig", Activity.MODE_PRIVATE).edit();
        ed.putInt("fontsize", this.fontsize);
        ed.putInt("fontcolor", this.fontcolor);
        ed.putInt("backgroundcolor", this.backgroundcolor);
        ed.putInt("iBackPictrure", this.iBackPictrure);
        ed.putBoolean("bSetBkColor", this.bSetBkColor);
        ed.commit();
    }

    public void readconfig1()
    {
        SharedPreferences sp = context.getSharedPreferences("readConfig", Activity.MODE_PRIVATE);
        // If the key is missing, the book id becomes 0.
        this.selectbookid = sp.getInt("selectbookid", 0);
    }

    public void readconfig2()
    {

        SharedPreferences sp = context.getSharedPreferences("readConfig", Activity.MODE_PRIVATE);
        // Defaults when nothing has been saved: size 16, gray text, white background, picture
        // index 2, color switch off.
        this.fontsize = sp.getInt("fontsize", 16);
        this.fontcolor = sp.getInt("fontcolor", Color.GRAY);
        this.backgroundcolor = sp.getInt("backgroundcolor", Color.WHITE);
        this.iBackPictrure = sp.getInt("iBackPictrure", 2);
        this.bSetBkColor = sp.getBoolean("bSetBkColor", false);

    }

    public int getSelectbookid()
    {
        return selectbookid;
    }

    public void setSelectbookid(int selectbookid)
    {
        this.selectbookid = selectbookid;
    }
}
