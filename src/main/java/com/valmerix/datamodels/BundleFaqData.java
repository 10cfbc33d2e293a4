package com.valmerix.datamodels;

/** Questions and answers about a package. */
public class BundleFaqData {
    /** One question and its answer. */
    public static class Item {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
