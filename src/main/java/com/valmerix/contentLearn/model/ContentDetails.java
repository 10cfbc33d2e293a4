/*
 * Holds one content item's fields as a plain data object, with getters and setters that read and
 * write each field directly and no other logic. Nothing here checks or converts values, so any
 * null, empty or out-of-range value a setter receives is returned unchanged by its getter. The
 * three lists start empty, and every other object field starts null. Boxed fields can be null,
 * which reads as "not given"; primitive fields read as zero or false until set.
 */
package com.valmerix.contentLearn.model;

import com.valmerix.datamodels.Question;
import com.valmerix.model.FlashCardSlidesRecord;

import java.util.ArrayList;

/**
 * One content item (video, document or flash-card deck) as the server answers getContentPage, and
 * as the app keeps it offline (scroll position and highlights ride along).
 */
public class ContentDetails {
    private String contentId;
    /**
     * The String contentId and the Long conId are stored independently, and nothing in this class
     * derives one from the other or keeps the two in step.
     */
    private Long conId;
    private String title;
    private String subTitle;
    private String contentName;
    private String contentType;
    private String type;
    private String contentUrl;
    private String thumbnail;
    private String icon;
    private String curikiCode;
    private String fileGuid;
    private String contentGuid;
    private String authorId;
    private String did;
    private String videoLink;
    private String videoUrl;
    private String embedUrl;
    private String viewCount;
    private String rating;
    private String creatorName;
    private String creatorImage;
    private String link;
    private String image;
    private String description;
    private String content;
    private String lastUpdated;
    private String text;
    private String text1;
    /**
     * These ints default to 0, so an item whose position or progress was never stored reads the
     * same as one saved at position 0.
     */
    private int currentDuration;
    private int scrollPosition;
    private int bundleId;
    /**
     * A boxed Integer, so null here means no sort value was given, which is not the same as 0.
     */
    private Integer videoSort;
    private int cardPosition;
    /**
     * resumeTime and duration can be null. Unboxing either to int, for example with int t =
     * getResumeTime(), throws NullPointerException when it is null, so callers should check for
     * null first.
     */
    private Integer resumeTime;
    private Integer duration;
    /**
     * Tri-state. An expression such as if (getHasAccess()) throws NullPointerException when this
     * is null. Boolean.TRUE.equals(getHasAccess()) treats null as false instead.
     */
    private Boolean hasAccess;
    /**
     * A primitive, so it is false until setPaidContent(true) is called and can never be null.
     */
    private boolean isPaidContent;
    private Boolean playInWebView;
    /** A document: whether this user may open it, its page URL, saved-list bundle and highlights (JSON). */
    private Boolean accessable;
    /**
     * Of this group, only highlights has a setter in this class. accessable, docUrl and
     * currentBundleId can only be read through these methods.
     */
    private String docUrl;
    private Integer currentBundleId;
    private String highlights;
    /**
     * Not initialised, so getExtraDetails() returns null until a value is set.
     */
    private ContentExtraDetails extraDetails;
    /**
     * Each list starts empty, so its getter returns a non-null list unless a setter is later
     * passed null.
     */
    private ArrayList<VideoParts> videoParts = new ArrayList<>();
    private ArrayList<Question> questions = new ArrayList<>();
    private ArrayList<FlashCardSlidesRecord> flashCards = new ArrayList<>();

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Long getConId() {
        return conId;
    }

    public void setConId(Long conId) {
        this.conId = conId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCurikiCode() {
        return curikiCode;
    }

    public void setCurikiCode(String curikiCode) {
        this.curikiCode = curikiCode;
    }

    public String getFileGuid() {
        return fileGuid;
    }

    public void setFileGuid(String fileGuid) {
        this.fileGuid = fileGuid;
    }

    public String getContentGuid() {
        return contentGuid;
    }

    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getEmbedUrl() {
        return embedUrl;
    }

    public void setEmbedUrl(String embedUrl) {
        this.embedUrl = embedUrl;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorImage() {
        return creatorImage;
    }

    public void setCreatorImage(String creatorImage) {
        this.creatorImage = creatorImage;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public int getBundleId() {
        return bundleId;
    }

    public void setBundleId(int bundleId) {
        this.bundleId = bundleId;
    }

    public Integer getVideoSort() {
        return videoSort;
    }

    public void setVideoSort(Integer videoSort) {
        this.videoSort = videoSort;
    }

    public int getCardPosition() {
        return cardPosition;
    }

    public void setCardPosition(int cardPosition) {
        this.cardPosition = cardPosition;
    }

    public Integer getResumeTime() {
        return resumeTime;
    }

    public void setResumeTime(Integer resumeTime) {
        this.resumeTime = resumeTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Boolean getHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(Boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    /**
     * The field is named isPaidContent, but the accessor pair is isPaidContent() and
     * setPaidContent(), following the usual form for a primitive boolean property.
     */
    public boolean isPaidContent() {
        return isPaidContent;
    }

    public void setPaidContent(boolean isPaidContent) {
        this.isPaidContent = isPaidContent;
    }

    public Boolean getPlayInWebView() {
        return playInWebView;
    }

    public void setPlayInWebView(Boolean playInWebView) {
        this.playInWebView = playInWebView;
    }

    /**
     * Returns the boxed value as stored, so it may be null as well as true or false.
     */
    public Boolean getAccessable() {
        return accessable;
    }

    /**
     * docUrl is a separate field. getUrl() returns contentUrl, not this value.
     */
    public String getDocUrl() {
        return docUrl;
    }

    /** The document screen's name for contentUrl, the content's own address. */
    public String getUrl() {
        // Reads the same field as getContentUrl(), so calling setContentUrl changes the result of
        // both methods.
        return contentUrl;
    }

    public Integer getCurrentBundleId() {
        return currentBundleId;
    }

    public String getHighlights() {
        return highlights;
    }

    /**
     * The highlights JSON is stored as a raw string. This class does not parse or validate it, so
     * malformed text is returned as it was given.
     */
    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    public ContentExtraDetails getExtraDetails() {
        return extraDetails;
    }

    public void setExtraDetails(ContentExtraDetails extraDetails) {
        this.extraDetails = extraDetails;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing parts through the result changes
     * this object's list.
     */
    public ArrayList<VideoParts> getVideoParts() {
        return videoParts;
    }

    /**
     * Stores the reference it is given without copying, so later changes the caller makes to that
     * list are seen here. Passing null makes getVideoParts() return null.
     */
    public void setVideoParts(ArrayList<VideoParts> videoParts) {
        this.videoParts = videoParts;
    }

    /**
     * Like the other list getters, this returns the live list that this object holds.
     */
    public ArrayList<Question> getQuestions() {
        return questions;
    }

    /**
     * Keeps the passed list by reference. Passing null replaces the initial empty list with null.
     */
    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    /**
     * Returns the deck's cards in their list order. cardPosition is stored separately, and nothing
     * here checks it against this list's size.
     */
    public ArrayList<FlashCardSlidesRecord> getFlashCards() {
        return flashCards;
    }

    /**
     * Replaces the whole card list by reference. cardPosition is not reset, so it may point past
     * the end of a shorter list.
     */
    public void setFlashCards(ArrayList<FlashCardSlidesRecord> flashCards) {
        this.flashCards = flashCards;
    }
}
