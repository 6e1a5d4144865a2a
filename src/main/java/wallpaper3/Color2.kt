package wallpaper3

class Color2(val hex: String) {

    companion object Factory {
        // Prefixes the value with '#' when it is missing
        fun fromHex(string: String): Color2 {
            // Example: fromHex("FFFFFF") and fromHex("#FFFFFF") both give hex "#FFFFFF".
            return Color2(if (string.startsWith('#')) string else "#$string")
        }
    }
}
