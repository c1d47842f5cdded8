/*
 * Zero marks a design value as unset, because zero is never a valid Android resource id.
 * getResource turns a design id into the matching value, so callers can store one colour or
 * drawable per design and resolve it when they draw.
 */
package com.landelio;

/**
 * The SDK's design choice plus, as a value object, one resource per design (colour or drawable);
 * a design without its own value falls back to mockDefault.
 */
public class MCQTheme {

    public static final int DESIGN_GK = 10001;
    public static final int DESIGN_DEFAULT = 10002;
    public static final int DESIGN_SELF_STUDY = 10003;

    /**
     * DESIGN_DEFAULT applies unless setDesign is called.
     */
    private int design = DESIGN_DEFAULT;
    private int mockDefault;
    private int mockDesignGk;
    private int mockDesignSelfStudy;

    public int getDesign() {
        return design;
    }

    public MCQTheme setDesign(int design) {
        this.design = design;
        return this;
    }

    public int getMockDefault() {
        return mockDefault;
    }

    public MCQTheme setMockDefault(int mockDefault) {
        this.mockDefault = mockDefault;
        return this;
    }

    public int getMockDesignGk() {
        // For example, with mockDefault set and mockDesignGk left at 0, the default is returned.
        return mockDesignGk != 0 ? mockDesignGk : mockDefault;
    }

    public MCQTheme setMockDesignGk(int mockDesignGk) {
        this.mockDesignGk = mockDesignGk;
        return this;
    }

    public int getMockDesignSelfStudy() {
        return mockDesignSelfStudy != 0 ? mockDesignSelfStudy : mockDefault;
    }

    public MCQTheme setMockDesignSelfStudy(int mockDesignSelfStudy) {
        this.mockDesignSelfStudy = mockDesignSelfStudy;
        return this;
    }

    /**
     * The resource of this value object for the given design.
     */
    public int getResource(int design) {
        if (design == DESIGN_GK) {
            return getMockDesignGk();
        } else if (design == DESIGN_SELF_STUDY) {
            return getMockDesignSelfStudy();
        }
        // Any design id other than the GK and self-study constants, including unknown values,
        // returns mockDefault.
        return mockDefault;
    }
}
