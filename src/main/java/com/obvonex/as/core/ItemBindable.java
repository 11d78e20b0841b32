package com.obvonex.as.core;

/**
 * An item that a BaseViewHolder binds to its row.
 */
public interface ItemBindable {
}
