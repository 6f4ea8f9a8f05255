/*
 * Keys activities by component and user; the second constructor takes the package and user from a
 * PackageUser and adds the class name.
 */
package app.core

import android.content.ComponentName
import android.os.UserHandle

/** An activity of a package for one user. Compared by value. */
data class ActivityKey(val component: ComponentName, val userHandle: UserHandle?) {
    constructor(owner: PackageUser, className: String) : this(ComponentName(owner.packageName, className), owner.user)
}
