/*
 * Holds one weighted choice: its text and a cumulative ceiling, the running sum of weights up to
 * and including this option. It implements Serializable so a list of options can be put into a
 * Bundle, and setOptionText logs each text at verbose level.
 */
package com.fensatro.smad;

import android.util.Log;

import java.io.Serializable;

public class SmadOption implements Serializable {
    private int rndClng;
    private String optTxt;


    public int getCeiling() {
        return rndClng;
    }


    public void setCeiling(int rndClng) {
        this.rndClng = rndClng;
    }


    /**
     * 获得选项文本信息。
     * @return 有关该选项的文本信息。
     * @see #setOptionText 
     */
    public String getOptionText() {
        return optTxt;
    }


    /**
     * 设置该选项的文本信息。
     * @param optTxt 该选项的文本信息。
     * @see #getOptionText 
     */
    public void setOptionText(String optTxt) {
        this.optTxt = optTxt;
        Log.v("setOptionText", "Current option text:" + this.optTxt);
    }

    private static final long serialVersionUID = 3604564818661958318L;
}
