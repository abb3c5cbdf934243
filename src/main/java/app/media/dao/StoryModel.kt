/*
 * Pairs a title with a list of media using value equality. Two stories are equal when their titles
 * match and their lists hold equal MediaModel items in the same order, so MediaModel's equality
 * rules carry through.
 */
package app.media.dao

class StoryModel(val storyTitle: String, val mediaList: ArrayList<MediaModel>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryModel) return false

        if (storyTitle != other.storyTitle) return false
        if (mediaList != other.mediaList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = storyTitle.hashCode()
        result = 31 * result + mediaList.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoryModel(storyTitle=$storyTitle, mediaList=$mediaList)"
    }
}
