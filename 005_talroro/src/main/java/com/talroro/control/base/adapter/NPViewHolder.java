package com.talroro.control.base.adapter;

/**
 * Base of the adapters' row holders, which keep a row's child views in the row's tag.
 */
public class NPViewHolder {
}
