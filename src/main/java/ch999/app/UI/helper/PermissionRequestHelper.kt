/*
 * Builds the table PermissionHelper uses to turn a request code into a list of Android permissions
 * plus a title and description, then passes a new ActivityPermissionHandler to f.b. Every string
 * is read from the given Context's resources with the app's short name filled in. The texts
 * therefore match the configuration current at the call, and a later language change is not picked
 * up until requestPermissions runs again. Some permission lists come from AndroidVersionCompact or
 * a_2.e at call time, so one code can carry different permissions on different devices.
 */
package ch999.app.UI.helper

import android.Manifest
import android.content.Context
import ch999.app.UI.R
import cn.bingoogolapple.qrcode.utils.f
import com.ch999.baseres.permission.PermissionHelper
import com.ch999.baseres.permission.PermissionInfo
import com.ch999.util.AndroidVersionCompact
import com.luck.picture.lib.config.PictureMimeType
import ge.a_2

object PermissionRequestHelper {

    /**
     * Each call builds a new map and hands it to PermissionHelper.setPermissionInfoMap.
     * LinkedHashMap keeps insertion order, so 4102 follows 4114 when iterated rather than being
     * sorted by number.
     */
    fun requestPermissions(context: Context) {
        // Read once and used as the format argument of every title and description below.
        val app_name = context.getResources().getString(R.string.comp_pririlix_short_name)
        // Request code -> permissions with the title and description shown before asking for them
        PermissionHelper.setPermissionInfoMap(LinkedHashMap<Int, PermissionInfo>()
            .apply {
                // Camera alone; 4115 can fall back to these same texts.
                put(
                    4097,
                    PermissionInfo(
                        listOf(Manifest.permission.CAMERA),
                        context.resources.getString(R.string.permission_camera_title, app_name),
                        context.resources.getString(R.string.permission_camera_desc, app_name)
                    )
                )
                // Coarse and fine location are grouped under one code and share a single title and
                // description.
                put(
                    4099,
                    PermissionInfo(
                        listOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        context.resources.getString(R.string.permission_location_title, app_name),
                        context.resources.getString(R.string.permission_location_desc, app_name)
                    )
                )
                put(
                    4100,
                    PermissionInfo(
                        listOf(Manifest.permission.RECORD_AUDIO),
                        context.resources.getString(
                            R.string.permission_record_audio_title,
                            app_name
                        ),
                        context.resources.getString(R.string.permission_record_audio_desc, app_name)
                    )
                )
                // Fixed storage permission names, unlike 4103 and 4104, whose lists
                // AndroidVersionCompact builds from the context.
                put(
                    4101,
                    PermissionInfo(
                        listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        context.resources.getString(
                            R.string.permission_read_write_storage_title,
                            app_name
                        ),
                        context.resources.getString(
                            R.string.permission_read_write_storage_desc,
                            app_name
                        )
                    )
                )
                // The list comes from AndroidVersionCompact with CAMERA passed in, so its contents
                // depend on that helper and the device; the combined title is used.
                put(
                    4103,
                    PermissionInfo(
                        AndroidVersionCompact.getStoragePermissionCompact13(
                            context, Manifest.permission.CAMERA
                        ),
                        context.resources.getString(R.string.permission_combine_title, app_name),
                        context.resources.getString(R.string.permission_camera_storage_desc, app_name)
                    )
                )
                // Same as 4103 with RECORD_AUDIO added; the description is formatted with app_name
                // supplied three times.
                put(
                    4104,
                    PermissionInfo(
                        AndroidVersionCompact.getStoragePermissionCompact13(
                            context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
                        ),
                        context.resources.getString(R.string.permission_combine_title, app_name),
                        context.resources.getString(
                            R.string.permission_audio_camera_storage_desc,
                            app_name,
                            app_name,
                            app_name
                        )
                    )
                )
                // 4105, 4112, 4113 and 4114 differ only in the media type given to a_2.e. toList
                // converts its result to the list form the other entries pass, and all four reuse
                // the storage title and description.
                put(
                    4105,
                    PermissionInfo(
                        a_2.e(context, PictureMimeType.ofImage()).toList(),
                        context.resources.getString(
                            R.string.permission_read_write_storage_title, app_name
                        ),
                        context.resources.getString(
                            R.string.permission_read_write_storage_desc, app_name
                        )
                    )
                )
                put(
                    4112,
                    PermissionInfo(
                        a_2.e(context, PictureMimeType.ofVideo()).toList(),
                        context.resources.getString(
                            R.string.permission_read_write_storage_title, app_name
                        ),
                        context.resources.getString(
                            R.string.permission_read_write_storage_desc, app_name
                        )
                    )
                )
                put(
                    4113,
                    PermissionInfo(
                        a_2.e(context, PictureMimeType.ofAudio()).toList(),
                        context.resources.getString(
                            R.string.permission_read_write_storage_title, app_name
                        ),
                        context.resources.getString(
                            R.string.permission_read_write_storage_desc, app_name
                        )
                    )
                )
                put(
                    4114,
                    PermissionInfo(
                        a_2.e(context, PictureMimeType.ofAll()).toList(),
                        context.resources.getString(
                            R.string.permission_read_write_storage_title, app_name
                        ),
                        context.resources.getString(
                            R.string.permission_read_write_storage_desc, app_name
                        )
                    )
                )
                // The only entry built without app_name: both its title and its description are
                // empty strings.
                put(
                    4102,
                    PermissionInfo(
                        listOf(Manifest.permission.POST_NOTIFICATIONS),
                        "",
                        ""
                    )
                )
                // AndroidVersionCompact builds the list from the context, and let then picks the
                // texts to match that list.
                put(
                    4115,
                    AndroidVersionCompact.getCameraAndStoragePermissionCompact10(context).let {
                        // More than one permission means storage is requested together with the camera
                        if (it.size > 1) {
                            // For example, a two-element list such as camera plus a storage
                            // permission takes the combined title and the camera-and-storage
                            // description.
                            PermissionInfo(
                            it, context.resources.getString(R.string.permission_combine_title, app_name),
                                context.resources.getString(
                                    R.string.permission_camera_storage_desc,
                                    app_name
                                ))
                        } else {
                            // A one-element list gets the plain camera texts, as in 4097. An empty
                            // list also lands here, giving camera texts with no permissions
                            // attached.
                            PermissionInfo(
                                it, context.resources.getString(R.string.permission_camera_title, app_name),
                                context.resources.getString(
                                    R.string.permission_camera_desc,
                                    app_name
                                ))
                        }
                    }
                )
            })
        // Runs after the map is set, and each call passes another new handler instance.
        f.b(ActivityPermissionHandler())
    }
}
