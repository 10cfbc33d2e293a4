package com.valmerix.datamodels;

/** A contact the user can invite to a study group. */
public class ContactItem {
}
