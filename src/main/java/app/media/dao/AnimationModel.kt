package app.media.dao

/** One page animation of the slideshow settings dialog: its shown name and the SlideShowActivity AnimationType. */
class AnimationModel(val name: String, val animationType: Int)
