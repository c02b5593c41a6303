package scene

import android.os.Bundle

/** The entry scene of a page (where a chat or page was opened from), carried in its extras. */
class SceneHelper {
    companion object {
        const val KEY_SCENE = "scene"

        fun putScene(bundle: Bundle, scene: String?) {
            if (!scene.isNullOrEmpty()) bundle.putString(KEY_SCENE, scene)
        }

        fun getScene(bundle: Bundle?): String? = bundle?.getString(KEY_SCENE)
    }
}
