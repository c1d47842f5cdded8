/*
 * Serializable base model that carries only an integer model id for subclasses.
 */
package com.helper.model.base;

import java.io.Serializable;

public class BaseHelperAdModelClass implements Serializable {

    private int modelId;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
