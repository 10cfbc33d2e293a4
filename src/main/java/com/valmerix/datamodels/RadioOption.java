package com.valmerix.datamodels;

/** One choice of a radio list: the text its row shows. */
public class RadioOption {
    private String text;

    public RadioOption(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
