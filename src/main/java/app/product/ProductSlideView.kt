package app.product

/** A product page that slides its content to a section (index), smoothly or not, forced or not. */
interface ProductSlideView {
    fun slideContent(index: Int, smooth: Boolean, force: Boolean)
}
