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

        // The express-ad size the Pangle banner asks for; AdSdkParams.prepareSize() fills it.
        var width: Int = largeSize
        var height: Int = smallSize

        fun getLargeSize(): Int {
            return largeSize
        }
    }

}
