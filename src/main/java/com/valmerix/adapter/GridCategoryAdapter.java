package com.valmerix.adapter;

/** The sub-categories of the picked main category, as tiles. */
public class GridCategoryAdapter extends CategoryGridAdapter {
}
