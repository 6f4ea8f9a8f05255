package app.core

/** What rows hand their actions to (BindableItem); rows that bind only take none. */
class ActionQueue
