/*
 * Holds a class test's summary and per-member scores and moves them between Android components as
 * a Parcel. writeToParcel flattens the five summary fields, then a member count, then each
 * member's three values, and the Parcel constructor reads them back in that exact order through
 * CREATOR.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A class group's test with its results: the class's average and total marks, the accuracy text,
 * and each member's score (the leaderboard's rows). A status code of 400 carries only a message.
 */
public class ClassTestDetails implements Parcelable {
    private int statusCode;
    private String message;
    private double averageMarks;
    private String accuracy;
    private double totalMarks;
    /**
     * Initialised at declaration so the Parcel constructor can append to it and writeToParcel can
     * take its size without a null check.
     */
    private ArrayList<UserScore> userList = new ArrayList<>();

    /** One member's result in the class test. */
    public static class UserScore {
        private String userName;
        private double marks;
        private double accuracy;

        public String getUserName() {
            return userName;
        }

        public double getMarks() {
            return marks;
        }

        public double getAccuracy() {
            return accuracy;
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public double getAverageMarks() {
        return averageMarks;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public double getTotalMarks() {
        return totalMarks;
    }

    public ArrayList<UserScore> getUserList() {
        return userList;
    }

    protected ClassTestDetails(Parcel in) {
        statusCode = in.readInt();
        message = in.readString();
        averageMarks = in.readDouble();
        accuracy = in.readString();
        totalMarks = in.readDouble();
        // The count written before the members tells how many name, marks and accuracy triples
        // follow; with two members the stream ends in 2 and then six values.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // UserScore has no setters; the outer class sets its private fields directly, which
            // Java allows inside the enclosing type.
            UserScore user = new UserScore();
            user.userName = in.readString();
            user.marks = in.readDouble();
            user.accuracy = in.readDouble();
            userList.add(user);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeDouble(averageMarks);
        dest.writeString(accuracy);
        dest.writeDouble(totalMarks);
        dest.writeInt(userList.size());
        for (UserScore user : userList) {
            dest.writeString(user.userName);
            dest.writeDouble(user.marks);
            dest.writeDouble(user.accuracy);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ClassTestDetails> CREATOR = new Creator<ClassTestDetails>() {
        @Override
        public ClassTestDetails createFromParcel(Parcel in) {
            return new ClassTestDetails(in);
        }

        @Override
        public ClassTestDetails[] newArray(int size) {
            return new ClassTestDetails[size];
        }
    };
}
