package com.valmerix.datamodels;

/** A document or video the user has viewed. */
public class ViewedContentItem {
}
