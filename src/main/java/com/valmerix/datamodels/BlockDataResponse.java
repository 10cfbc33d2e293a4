package com.valmerix.datamodels;

import java.util.ArrayList;
import java.util.List;

/** The Learn tab's get-started checklist: its blocks and the tutorial videos that go with it. */
public class BlockDataResponse {
    private List<BlockItem> blockItems;
    public ArrayList<Object> tutorialvideos = new ArrayList<>();

    public List<BlockItem> getBlockItems() {
        return blockItems;
    }

    /** A group of checklist items. */
    public static class Block {
        private String title;
        private List<BlockItem> items;

        public String getTitle() {
            return title;
        }

        public List<BlockItem> getItems() {
            return items;
        }
    }

    /** One step of the checklist: its type, the link it opens and whether the user did it. */
    public static class BlockItem {
        private String type = "0";
        private String url;
        private String buttonText;
        private boolean completed;
        private int completedCount;
        private int total;
        private boolean dismissed;
        private int order;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getButtonText() {
            return buttonText;
        }

        public boolean isCompleted() {
            return completed;
        }

        /** How many steps of the checklist the user has done. */
        public int getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        /** How many steps the checklist has. */
        public int getTotal() {
            return total;
        }

        /** The step's place in the checklist. */
        public int getOrder() {
            return order;
        }

        public boolean isDismissed() {
            return dismissed;
        }

        /** The user left the step from the exit sheet; it is saved with the list. */
        public void markDismissed() {
            dismissed = true;
        }
    }
}
