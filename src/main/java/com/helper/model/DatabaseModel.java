/*
 * Marks a model that exposes an integer id.
 */
package com.helper.model;

public interface DatabaseModel {
    int getId();
}
