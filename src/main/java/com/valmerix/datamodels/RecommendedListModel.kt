/*
 * Describes one recommended item by link, ids, type, title, pages and icon, with equality and
 * hashing over all eight fields.
 */
package com.valmerix.datamodels

class RecommendedListModel {
    /**
     * Every string starts empty rather than null, so for default instances the hashCode and equals
     * calls below never meet a null.
     */
    var link = ""
        private set
    /**
     * guid and orderid have no public getter yet still decide equality, so two items showing the
     * same public fields can differ by these alone.
     */
    private var guid = ""
    var fileid = ""
        private set
    var type = ""
        private set
    var title = ""
        private set
    var pages = ""
        private set
    var iconLink = ""
        private set
    private var orderid = 0

    override fun hashCode(): Int {
        var result = link.hashCode()
        result = 31 * result + guid.hashCode()
        result = 31 * result + fileid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + pages.hashCode()
        result = 31 * result + iconLink.hashCode()
        // An Int's hashCode is the value itself, so orderid 3 adds exactly 3 in this last step.
        result = 31 * result + orderid.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendedListModel(" +
                "link=$link, " +
                "guid=$guid, " +
                "fileid=$fileid, " +
                "type=$type, " +
                "title=$title, " +
                "pages=$pages, " +
                "iconLink=$iconLink, " +
                "orderid=$orderid" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendedListModel) return false

        if (link != other.link) return false
        if (guid != other.guid) return false
        if (fileid != other.fileid) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (pages != other.pages) return false
        if (iconLink != other.iconLink) return false
        if (orderid != other.orderid) return false

        return true
    }
}
