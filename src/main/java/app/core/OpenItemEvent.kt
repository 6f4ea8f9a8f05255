package app.core

/** A row whose launch opens its item (its launches are counted as such in the launch log). */
interface OpenItemEvent
