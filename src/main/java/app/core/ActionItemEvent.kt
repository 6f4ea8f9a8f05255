package app.core

/** A row that carries an action of its item (its launches are counted as such in the launch log). */
interface ActionItemEvent
