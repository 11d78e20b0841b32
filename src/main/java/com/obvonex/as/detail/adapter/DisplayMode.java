/*
 * Chooses the row layout of DetailAnswerAdapter; NORMAL is its default mode.
 */
package com.obvonex.as.detail.adapter;

public enum DisplayMode {
    NORMAL, FLOAT
}
