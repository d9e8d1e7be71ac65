package galbedex.lib.entity

enum class Theme {
    LIGHT, DARK
}
