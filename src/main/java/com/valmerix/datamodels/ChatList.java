package com.valmerix.datamodels;

/** A person in a chat or study-group list. */
public class ChatList {
}
