package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/** The Learn tab's practice summary: weak topics to improve and questions answered wrongly. */
public class LearnDataModel {
    private List<DocItem> weakTopics = new ArrayList<>();
    private List<DocItem> incorrectQuestions = new ArrayList<>();

    public List<DocItem> getWeakTopics() {
        return weakTopics;
    }

    public List<DocItem> getIncorrectQuestions() {
        return incorrectQuestions;
    }

    /** A weak topic or a wrongly answered question, with the test it came from. */
    public static class DocItem {
        private long id;
        private String title;
        private String subtitle;
        private long quizId;
        private long couId;
        private int inCorrect;
        private int unAttempted;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public long getQuizId() {
            return quizId;
        }

        public long getCouId() {
            return couId;
        }

        /** Of a weak topic: the questions its test got wrong. */
        public int getInCorrect() {
            return inCorrect;
        }

        /** Of a weak topic: the questions its test left unanswered. */
        public int getUnAttempted() {
            return unAttempted;
        }
    }
}
