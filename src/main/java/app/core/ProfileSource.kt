package app.core

/** What items built outside the model (app info of a package, for instance) are made with. */
class ProfileSource(val source: LauncherItem.Payload)
