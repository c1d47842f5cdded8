/*
 * Immutable pairing of a test id and its category ids with the MCQTestProperty to open. All four
 * are fixed in the constructor, though the property itself can still change through its own
 * setters.
 */
package com.landelio.bean;

public class MCQTestPropertyResponse {

    private final int testId;
    private final int catId;
    private final int subCatId;
    private final MCQTestProperty testProperty;

    public MCQTestPropertyResponse(int testId, int catId, int subCatId, MCQTestProperty testProperty) {
        this.testId = testId;
        this.catId = catId;
        this.subCatId = subCatId;
        this.testProperty = testProperty;
    }

    public int getTestId() {
        return testId;
    }

    public int getCatId() {
        return catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public MCQTestProperty getTestProperty() {
        return testProperty;
    }
}
