/*
 * Forwards permission requests and rationale checks to the framework methods of the activity
 * passed in, with one overload per activity type: two overloads for requests and four for
 * rationale checks.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.activity

import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.BookmarksActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.ChatActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.NewCameraActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.TranslatorActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.ObjectTranslatorActivity

internal object PermissionCalls {
    /**
     * Passes the array and the code unchanged to the activity, which reports the outcome through
     * its own onRequestPermissionsResult with the same requestCode.
     */
    fun requestPermissions(activity: NewCameraActivity, permissions: Array<String?>?, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }

    fun requestPermissions(activity: ObjectTranslatorActivity, permissions: Array<String?>?, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }

    /**
     * Returns the activity's own answer on whether to explain the permission before asking for it
     * again; the three overloads below work the same way for their activity types.
     */
    fun shouldShowRequestPermissionRationale(activity: HistoryActivity, permission: String?): Boolean {
        return activity.shouldShowRequestPermissionRationale(permission)
    }

    fun shouldShowRequestPermissionRationale(activity: BookmarksActivity, permission: String?): Boolean {
        return activity.shouldShowRequestPermissionRationale(permission)
    }

    fun shouldShowRequestPermissionRationale(activity: ChatActivity, permission: String?): Boolean {
        return activity.shouldShowRequestPermissionRationale(permission)
    }

    fun shouldShowRequestPermissionRationale(activity: TranslatorActivity, permission: String?): Boolean {
        return activity.shouldShowRequestPermissionRationale(permission)
    }
}
