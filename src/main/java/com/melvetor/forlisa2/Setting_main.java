/*
 * Keeps main-screen settings in memory and saves or loads them as one group in the readConfig
 * preferences file that it shares with SettingPreferences. The settings are a background color, a
 * background picture index, whether a color is used, and a run counter. Its key names differ from
 * the ones SettingPreferences writes, so neither class overwrites the other's values. Nothing here
 * increments the run counter; callers set it before saving.
 */
package com.melvetor.forlisa2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Setting_main
{

    private Context context;
    private int iManBackgroundcolor; //背景颜色

    private int iMainBackPictrure;
    private boolean bMainSetBkColor;
    private int iRunTimes;

    public Setting_main(Context context)
    {
        this.context = context;
    }


    public void saveConfig1()
    {
        // All four values are written together, so set every field, or call readconfig1 first,
        // before saving; otherwise the unset ones overwrite the stored values with 0 or false.
        SharedPreferences.Editor ed = context.getSharedPreferences("readConfig", Activity.MODE_PRIVATE).edit();
        ed.putInt("iManBackgroundcolor", this.iManBackgroundcolor);
        ed.putInt("iMainBackPictrure", this.iMainBackPictrure);
        ed.putBoolean("bMainSetBkColor", this.bMainSetBkColor);
        ed.putInt("iRunTimes", this.iRunTimes);
        ed.commit();
    }

    public void readconfig1()
    {
        SharedPreferences sp = context.getSharedPreferences("readConfig", Activity.MODE_PRIVATE);
        // If nothing has been saved, the defaults are color 0, picture 6, color switch on and run
        // count 0.
        this.iManBackgroundcolor = sp.getInt("iManBackgroundcolor", 0);
        this.iMainBackPictrure = sp.getInt("iMainBackPictrure", 6);
        this.bMainSetBkColor = sp.getBoolean("bMainSetBkColor", true);
        this.iRunTimes = sp.getInt("iRunTimes", 0);
    }

    public int getiManBackgroundcolor()
    {
        return iManBackgroundcolor;
    }

    public void setiManBackgroundcolor(int iManBackgroundcolor)
    {
        this.iManBackgroundcolor = iManBackgroundcolor;
    }

    public int getiMainBackPictrure()
    {
        return iMainBackPictrure;
    }

    public void setiMainBackPictrure(int iMainBackPictrure)
    {
        this.iMainBackPictrure = iMainBackPictrure;
    }

    public boolean isbMainSetBkColor()
    {
        return bMainSetBkColor;
    }

    public void setbMainSetBkColor(boolean bMainSetBkColor)
    {
        this.bMainSetBkColor = bMainSetBkColor;
    }

    public int getiRunTimes()
    {
        return iRunTimes;
    }

    public void setiRunTimes(int iRunTimes)
    {
        this.iRunTimes = iRunTimes;
    }
}
