package com.dalvilia.owner.decorationCase.Bean;

/**
 * One choice of a case filter (house type, style, area, colour); key is what the request sends where the value is only shown.
 */
public class CaseWhereBase {
    private String key;
    private String value;
    private String color;
    /**
     * Selection state of this choice in the filter list; false until set.
     */
    private boolean checked;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
