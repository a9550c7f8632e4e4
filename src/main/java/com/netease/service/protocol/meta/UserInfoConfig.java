/*
 * Configuration values: charge and pay URLs, two int limits and a set of OptionInfo arrays, each
 * exposed by a getter. The private fields have no setter in the class, while the public arrays can
 * also be assigned directly.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class UserInfoConfig implements Protectable, Serializable {

    private String coinChargeUrl;
    private OptionInfo[] constellation;
    private OptionInfo[] cup;
    private String epayUrl;
    public OptionInfo[] favorDate;
    public OptionInfo[] femaleCrownUrl;
    private int groupLimit;
    public OptionInfo[] hobbyFemale;
    private OptionInfo[] hobbyMale;
    private OptionInfo[] income;
    public OptionInfo[] maleCrownUrl;
    private OptionInfo[] satisfiedPart;
    public OptionInfo[] skill;
    private OptionInfo[] dynamicLimit;
    private String vipChargeUrl;
    private int vipGroupLimit;

    public String getCoinChargeUrl() {
        return coinChargeUrl;
    }

    /**
     * Getters hand back the stored array itself, not a copy, so an element changed by one caller
     * is seen by every later reader of this config.
     */
    public OptionInfo[] getConstellation() {
        return constellation;
    }

    public OptionInfo[] getCup() {
        return cup;
    }

    public String getEpayUrl() {
        return epayUrl;
    }

    public OptionInfo[] getFavorDate() {
        return favorDate;
    }

    public OptionInfo[] getFemaleCrownUrl() {
        return femaleCrownUrl;
    }

    public int getGroupLimit() {
        return groupLimit;
    }

    /**
     * Hobby options are split by sex; hobbyFemale is public while hobbyMale is reachable only
     * through its getter.
     */
    public OptionInfo[] getHobbyFemale() {
        return hobbyFemale;
    }

    public OptionInfo[] getHobbyMale() {
        return hobbyMale;
    }

    public OptionInfo[] getIncome() {
        return income;
    }

    public OptionInfo[] getMaleCrownUrl() {
        return maleCrownUrl;
    }

    public OptionInfo[] getSatisfiedPart() {
        return satisfiedPart;
    }

    /** Who may see a woman's dynamics: key is the stored access right, value its label. */
    public OptionInfo[] getDynamicLimit() {
        return dynamicLimit;
    }

    public OptionInfo[] getSkill() {
        return skill;
    }

    public String getVipChargeUrl() {
        return vipChargeUrl;
    }

    public int getVipGroupLimit() {
        return vipGroupLimit;
    }
}
