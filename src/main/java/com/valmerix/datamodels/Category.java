package com.valmerix.datamodels;

/** An exam category: its id, how many courses or users it counts, its name and icon. */
public class Category implements android.os.Parcelable {
    /** Handed to the search pages in their arguments ("categoryFilterList"); it travels as its JSON. */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(android.os.Parcel in) {
            return new com.google.gson.Gson().fromJson(in.readString(), Category.class);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    private String categoryId;
    private int count;
    private String categoryName;
    private String categoryImage;

    public Category() {
    }

    public Category(String categoryId, int count, String categoryName, String categoryImage) {
        this.categoryId = categoryId;
        this.count = count;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getCount() {
        return count;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The filter rows' first entry, which takes every category. */
    public void markAsDefault() {
        categoryName = "All";
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    /** The category's short code (the picker's course list sends it with the id). */
    private String categoryCode;

    public String getCategoryCode() {
        return categoryCode;
    }
}
