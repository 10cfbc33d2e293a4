package com.valmerix.datamodels;

/** An item of a cached list (saved documents and videos). */
public class ListItemModel {
}
