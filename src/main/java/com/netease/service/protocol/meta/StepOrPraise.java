package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

/**
 * Holds a code and two change counts; the setters accept any int, including zero and negatives,
 * without checks.
 */
public class StepOrPraise implements Protectable {

    private int code;

    private int stepChange;

    private int praiseChange;

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @return the stepChange
     */
    public int getStepChange() {
        return stepChange;
    }

    /**
     * @param stepChange the stepChange to set
     */
    public void setStepChange(int stepChange) {
        this.stepChange = stepChange;
    }

    /**
     * @return the praiseChange
     */
    public int getPraiseChange() {
        return praiseChange;
    }

    /**
     * @param praiseChange the praiseChange to set
     */
    public void setPraiseChange(int praiseChange) {
        this.praiseChange = praiseChange;
    }
}
