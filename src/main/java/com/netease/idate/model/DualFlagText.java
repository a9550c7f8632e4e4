package com.netease.idate.model;

/**
 * Both flags start false; only label is fixed, and selected and checked change independently.
 */
public class DualFlagText {
    private boolean selected;
    private boolean checked;
    private String label;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DualFlagText(String label){
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
