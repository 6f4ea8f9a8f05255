package app.core

/** An icon pack's icons: the names of the drawables it offers, in its own order. */
class IconPack(val resources: IconPackResources, val iconNames: List<String>)
