package com.soltabex.bean;

/**
 * One payment type offered as a filter on the screen; type is a bit flag (1, 2, 4, 8, 16, 32)
 * and img a drawable resource id. Stored as JSON, so it keeps a no-arg constructor.
 */
public class PayWayBean {

    /**
     * A resource id of this build; ids can differ in another build, so a stored value only fits
     * the same APK.
     */
    private int img;
    private String name;
    private boolean select;
    /**
     * Being bit flags, several types combine with OR, e.g. 1 | 4 = 5, and test with (type & 4) !=
     * 0.
     */
    private int type;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
