/*
 * A serializable holder for one app entry: name, package, URL, a serial-number string, and its
 * picture either as a Bitmap or as raw bytes. Only the byte array survives serialization, so a
 * bean read back from a stream has a null icon.
 */
package com.obrilia.xraygirlsscannerprank.utils;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AppsAdBean implements Serializable {
    /**
     * Fixed version number so a serialized bean still reads back after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    String appname, apppackage, appurl, slno;
    // Bitmap is not Serializable, so the icon is left out when a bean is serialized.
    transient Bitmap appicon;

    byte[] appimage;

    public AppsAdBean()
    {

    }

    /**
     * Sets only the Bitmap and leaves appimage null, so a bean built this way carries no picture
     * once serialized.
     */
    public AppsAdBean(String appname, String apppackage, String appurl, String slno, Bitmap appicon)
    {
        this.appname=appname;
        this.apppackage=apppackage;
        this.appurl=appurl;
        this.slno=slno;
        this.appicon=appicon;
    }

    /**
     * Sets only the byte array; appicon stays null until setAppicon is called.
     */
    public AppsAdBean(String appname, String apppackage, String appurl, String slno, byte[] appimage)
    {
        this.appname=appname;
        this.apppackage=apppackage;
        this.appurl=appurl;
        this.slno=slno;
        this.appimage=appimage;
    }


    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getApppackage() {
        return apppackage;
    }

    public void setApppackage(String apppackage) {
        this.apppackage = apppackage;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public Bitmap getAppicon() {
        return appicon;
    }

    public void setAppicon(Bitmap appicon) {
        this.appicon = appicon;
    }

    /**
     * Returns the stored array itself, so a caller's edits to it change this bean.
     */
    public byte[] getAppimage() {
        return appimage;
    }

    public void setAppimage(byte[] appimage) {
        this.appimage = appimage;
    }

}
