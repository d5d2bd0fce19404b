package ad.nativeview

class AdSizes {
    companion object {
        /**
         * Fixed values shared by all callers; the class holds no instance state.
         */
        private val smallSize: Int = 150
        private val largeSize: Int = 360

        fun getSmallSize(): Int {
            return smallSize
        }

        fun getLargeSize(): Int {
            return largeSize
        }
    }

}
